package com.rensatec.ethermobilesdk.devicechecker.magisk.permission

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.FOREGROUND_SERVICE
import android.Manifest.permission.INTERNET
import android.Manifest.permission.QUERY_ALL_PACKAGES
import android.Manifest.permission.RECEIVE_BOOT_COMPLETED
import android.Manifest.permission.REQUEST_DELETE_PACKAGES
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.USE_BIOMETRIC
import android.Manifest.permission.USE_FINGERPRINT
import android.Manifest.permission.WAKE_LOCK
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * This sealed class implements [MagiskPermission], providing the permission sets
 * declared by the Magisk app versions.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
internal sealed class MagiskApp : MagiskPermission<Int> {
  /**
   * Return the Magisk 24.0 permissions.
   *
   * This method never returns a null value (see [MagiskPermission])
   */
  object Magisk24000 : MagiskApp() {
    /**
     * Build.VERSION_CODES.Q is API 29; below it the set keeps WRITE_EXTERNAL_STORAGE (10 entries),
     * from 29 on it drops it (9 entries).
     */
    override fun obtainPermissions(deviceApiLevel: Int) =
      if (deviceApiLevel < Build.VERSION_CODES.Q) {
        MAGISK_24000_PERMISSIONS
      } else {
        MAGISK_24000_PERMISSIONS_AT_LEAST_29
      }
  }

  /**
   * Return the Magisk 22.0 permissions.
   *
   * This method never returns a null value (see [MagiskPermission])
   */
  object Magisk22000 : MagiskApp() {
    /**
     * Same split as Magisk24000 at API 29: 11 entries below it, 10 from it on.
     */
    override fun obtainPermissions(deviceApiLevel: Int) =
      if (deviceApiLevel < Build.VERSION_CODES.Q) {
        MAGISK_22000_PERMISSIONS
      } else {
        MAGISK_22000_PERMISSIONS_AT_LEAST_29
      }
  }

  /**
   * These sets are shared instances returned as they are by obtainPermissions, so callers must not
   * modify them.
   */
  companion object {
    /**
     * These two names are written as literal strings, so the sets do not rely on
     * Manifest.permission constants for them.
     */
    const val HIDE_OVERLAY_WINDOWS = "android.permission.HIDE_OVERLAY_WINDOWS"
    /**
     * This one and HIDE_OVERLAY_WINDOWS appear only in the 24.0 sets, while
     * REQUEST_DELETE_PACKAGES, WAKE_LOCK and RECEIVE_BOOT_COMPLETED appear only in the 22.0 sets.
     */
    const val UPDATE_PACKAGES_WITHOUT_USER_ACTION = "android.permission.UPDATE_PACKAGES_WITHOUT_USER_ACTION"

    /**
     * Magisk 22.0 permissions for Build.VERSION.SDK_INT < 29
     */
    val MAGISK_22000_PERMISSIONS = hashSetOf(
      REQUEST_DELETE_PACKAGES,
      INTERNET,
      ACCESS_NETWORK_STATE,
      FOREGROUND_SERVICE,
      REQUEST_INSTALL_PACKAGES,
      WRITE_EXTERNAL_STORAGE,
      QUERY_ALL_PACKAGES,
      USE_BIOMETRIC,
      USE_FINGERPRINT,
      WAKE_LOCK,
      RECEIVE_BOOT_COMPLETED
    )

    /**
     * Magisk 22.0 permissions for Build.VERSION.SDK_INT >= 29
     */
    val MAGISK_22000_PERMISSIONS_AT_LEAST_29 = (MAGISK_22000_PERMISSIONS - WRITE_EXTERNAL_STORAGE).toHashSet()

    /**
     * Magisk 24.0 permissions for Build.VERSION.SDK_INT < 29
     */
    val MAGISK_24000_PERMISSIONS = hashSetOf(
      INTERNET,
      ACCESS_NETWORK_STATE,
      FOREGROUND_SERVICE,
      REQUEST_INSTALL_PACKAGES,
      HIDE_OVERLAY_WINDOWS,
      UPDATE_PACKAGES_WITHOUT_USER_ACTION,
      WRITE_EXTERNAL_STORAGE,
      QUERY_ALL_PACKAGES,
      USE_BIOMETRIC,
      USE_FINGERPRINT
    )

    /**
     * Magisk 24.0 permissions for Build.VERSION.SDK_INT >= 29
     */
    val MAGISK_24000_PERMISSIONS_AT_LEAST_29 = (MAGISK_24000_PERMISSIONS - WRITE_EXTERNAL_STORAGE).toHashSet()
  }
}
