/*
 * Always throws a DeviceCheckerException with the error and optional cause; the Nothing return
 * marks the code after it as unreachable.
 */
package com.rensatec.ethermobilesdk.devicechecker.extension

import com.rensatec.ethermobilesdk.devicechecker.exception.DeviceCheckerException
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType

internal fun throwError(
    error: ErrorType,
    ex: Throwable? = null
): Nothing {
    throw DeviceCheckerException(error, ex)
}
