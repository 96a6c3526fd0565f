/*
 * Both helpers throw SSLPinningException and never return: one keeps a message and a cause, the
 * other an error type's description.
 */
package com.rensatec.ethermobilesdk.pinning.extension

import com.rensatec.ethermobilesdk.pinning.model.result.ErrorType
import com.rensatec.sl.ar.android.sslpinning.exception.SSLPinningException

internal fun throwError(message: String, cause: Throwable): Nothing {
    throw SSLPinningException(message, cause)
}

internal fun throwError(error: ErrorType): Nothing {
    throw SSLPinningException(error.description)
}
