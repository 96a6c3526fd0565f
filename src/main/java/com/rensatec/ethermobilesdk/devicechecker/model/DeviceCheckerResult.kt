package com.rensatec.ethermobilesdk.devicechecker.model

/**
 * This sealed class represents if the operation was successful or not.
 */
sealed class DeviceCheckerResult<out T> {
  /**
   * Contains the operation value.
   */
  data class Success<out T>(val value: T) : DeviceCheckerResult<T>()

  /**
   * Contains an exception.
   */
  data class Error<out T>(val exception: Throwable) : DeviceCheckerResult<T>()
}
