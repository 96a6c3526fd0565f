/*
 * Implemented by Errors; CommandCallback.sendError accepts any implementation.
 */
package com.rensatec.androidtoolkit.plugin.response

/**
 * An error a command reports: the page gets it as {"code": code, "message": message}.
 */
interface ErrorMessage {
    val code: Int
    val message: String
}
