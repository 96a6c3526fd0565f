@file:JvmName("DeviceCheckerResultKt")

package com.rensatec.ethermobilesdk.devicechecker.model

/**
 * Return the [DeviceCheckerResult.Success.value] or throw the [DeviceCheckerResult.Error.exception].
 */
fun <T> DeviceCheckerResult<T>.getOrThrow() = when (this) {
  is DeviceCheckerResult.Success -> value
  is DeviceCheckerResult.Error -> throw exception
}
