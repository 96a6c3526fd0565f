/*
 * Log entry fields, printed as the map's own text, like {a=1, b=2}.
 */
package com.rensatec.ethermobile.elogger

/**
 * The fields of one log entry.
 */
class LoggableItem(val fields: Map<String, Any?>) {
    override fun toString(): String = fields.toString()
}
