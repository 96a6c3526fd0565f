/*
 * Writes one entry to the Android log at the level's priority, tagged with the origin.
 */
package com.rensatec.ethermobile.elogger

import android.util.Log

/**
 * The SDK's logger: writes an item to the Android log under its origin.
 */
object EtherLogger {
    fun log(origin: String, level: LoggerLevel, content: LoggableItem) {
        Log.println(level.priority, origin, content.toString())
    }
}
