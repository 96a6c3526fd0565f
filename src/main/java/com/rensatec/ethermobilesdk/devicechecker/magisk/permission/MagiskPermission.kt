package com.rensatec.ethermobilesdk.devicechecker.magisk.permission

/**
 * This is a functional interface to use with Magisk permissions obtainment.
 *
 * See: [MagiskApp]
 */
internal fun interface MagiskPermission<T> {
  /**
   * Returns the permission set for the given device API level.
   *
   * For example, in [MagiskApp] permission sets vary depending on Build.VERSION.SDK_INT.
   */
  fun obtainPermissions(deviceApiLevel: T): HashSet<String>
}
