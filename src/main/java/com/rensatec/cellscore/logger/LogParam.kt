/*
 * A log parameter whose serialized form defaults to toString, ignoring the serializer.
 */
package com.rensatec.cellscore.logger

interface LogParam{
    fun serialize(serializer: LogSerializer) = toString()
}
