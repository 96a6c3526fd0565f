/*
 * Wraps an ErrorType in an exception whose message is that error's description, keeping any cause.
 */
package com.rensatec.ethermobilesdk.devicechecker.exception

import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType

internal class DeviceCheckerException(
    val error: ErrorType,
    override val cause: Throwable? = null
) : Exception(error.description)
