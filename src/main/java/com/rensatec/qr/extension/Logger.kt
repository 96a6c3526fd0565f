/*
 * Sends error entries to EtherLogger under one fixed origin, packing the level ordinal, message
 * and stack trace into a LoggableItem map.
 */
package com.rensatec.qr.extension

import com.rensatec.ethermobile.elogger.EtherLogger
import com.rensatec.ethermobile.elogger.LoggableItem
import com.rensatec.ethermobile.elogger.LoggerLevel

const val LOG_ORIGIN = "com.rensatec.qr"

/**
 * The message falls back to the cause's message, then to a placeholder; with no cause the stack
 * trace is an empty string.
 */
fun logError(
    message: String?,
    cause: Throwable? = null,
) =
        EtherLogger.log(
            origin = LOG_ORIGIN,
            level = LoggerLevel.ERROR,
            content =
                LoggableItem(
                    mutableMapOf(
                        "level" to LoggerLevel.ERROR.ordinal,
                        "message" to
                                (message
                                    ?: cause?.message
                                    ?: "<empty message>"),
                        "stacktrace" to
                                (cause?.stackTraceToString() ?: ""),
                    )
                )
        )
