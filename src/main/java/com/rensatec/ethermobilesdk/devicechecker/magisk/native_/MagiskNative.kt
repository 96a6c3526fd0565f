/*
 * Loads the devicechecker native library on construction and exposes its Magisk presence check.
 */
package com.rensatec.ethermobilesdk.devicechecker.magisk.native_

internal class MagiskNative {
  init {
    System.loadLibrary("devicechecker")
  }

  external fun isMagiskPresentNative(): Boolean
}
