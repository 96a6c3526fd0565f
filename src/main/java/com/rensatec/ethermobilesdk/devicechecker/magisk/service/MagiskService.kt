/*
 * Bound service whose binder answers isMagiskPresent by first checking a fixed list of paths for
 * existence. Only if none exists does it construct MagiskNative, which loads the native library,
 * and defer to the native check.
 */
package com.rensatec.ethermobilesdk.devicechecker.magisk.service

import android.app.Service
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.rensatec.ethermobilesdk.devicechecker.MagiskServiceApi
import com.rensatec.ethermobilesdk.devicechecker.magisk.native_.MagiskNative
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFile

internal class MagiskService : Service() {
  override fun onBind(intent: Intent) = object : MagiskServiceApi.Stub() {
    override fun isMagiskPresent() = isFileDetected() || MagiskNative().isMagiskPresentNative()
  }

  @VisibleForTesting
  internal fun isFileDetected() =
    FILE_PATH.any {
      EtherFile(it).exists()
    }

  companion object {
    val FILE_PATH = listOf(
      "/sbin/.magisk/",
      "/sbin/.core/mirror",
      "/sbin/.core/img",
      "/sbin/.core/db-0/magisk.db",
      "/sbin/magisk",
      "/sbin/magisk32",
      "/sbin/magisk64",
      "/sbin/magiskhide",
      "/sbin/magiskinit",
    )
  }
}
