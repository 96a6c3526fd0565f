/*
 * Logs cipher failures at ERROR through EtherLogger, tagged with the origin class's full name. The
 * exception's message, or its class name when the message is null, is added as message, replacing
 * any payload entry of that name.
 */
package com.rensatec.ethermobilesdk.cipher.logger

import com.rensatec.ethermobile.elogger.EtherLogger
import com.rensatec.ethermobile.elogger.LoggableItem
import com.rensatec.ethermobile.elogger.LoggerLevel

/**
 * When a key repeats, the last pair wins.
 */
internal fun getLoggerPayload(vararg params: Pair<String, String>): Map<String, String> = mapOf(*params)

/**
 * Logs a cipher failure under its [origin] class, with the [payload] that tells the operation.
 */
internal fun EtherLogger.logCipherError(exception: Throwable, origin: Class<*>, payload: Map<String, String>) =
    log(
        origin = origin.name,
        level = LoggerLevel.ERROR,
        content = LoggableItem(payload + ("message" to (exception.message ?: exception.javaClass.name)))
    )
