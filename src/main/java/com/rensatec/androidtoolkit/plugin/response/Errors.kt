/*
 * Shared command errors; the code and message reach the page through
 * CommandCallback.sendError(ErrorMessage).
 */
package com.rensatec.androidtoolkit.plugin.response

/**
 * The errors common to every plugin; the codes are the same as the Cells plugin kit's.
 */
enum class Errors(override val code: Int, override val message: String) : ErrorMessage {
    /**
     * AbstractCommand sends this when execute throws, and ErrorMalformedParam when the payload
     * cannot be parsed.
     */
    ErrorDefault(-1, "Error"),
    ErrorCanceled(0, "Canceled"),
    ErrorMalformedParam(1, "Malformed Params"),
    ErrorPermissionDenied(2, "Permission Denied"),
    ErrorNotAvailable(3, "Not available"),
    ErrorNotSupported(4, "Not Supported"),
    ErrorPermissionPermanentlyDenied(5, "Permission Permanently Denied")
}
