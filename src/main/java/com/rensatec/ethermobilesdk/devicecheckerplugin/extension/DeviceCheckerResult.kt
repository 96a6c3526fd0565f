package com.rensatec.ethermobilesdk.devicecheckerplugin.extension

import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.model.getOrThrow

/**
 * The value of a check that succeeded; the exception of one that failed is thrown, for the
 * command's launch to answer.
 */
internal fun DeviceCheckerResult<*>.valueOrException(): Any? = getOrThrow()
