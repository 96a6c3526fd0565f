/*
 * Turns RootService's asynchronous binding callback into a suspending call that produces a
 * DeviceCheckerResult. The ServiceConnection is kept in a field so that unbinding can reuse the
 * same instance. With autoFinalizeDetection the callback unbinds right after resuming. Otherwise
 * isServiceBound tracks the binding until finalizeRootDetection is called.
 */
package com.rensatec.ethermobilesdk.devicechecker.root

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import com.rensatec.ethermobilesdk.devicechecker.RootServiceApi
import com.rensatec.ethermobilesdk.devicechecker.extension.unbindService
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.root.service.RootService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class RootApi(val context: Context) {
  @VisibleForTesting
  internal var serviceConnection: ServiceConnection? = null

  @VisibleForTesting
  internal var isServiceBound = false

  // Binds RootService and suspends until it reports whether root is present.
  // See: [finalizeRootDetection]
  suspend fun isRoot(autoFinalizeDetection: Boolean = true) = suspendCoroutine<DeviceCheckerResult<Boolean>> { continuation ->
    serviceConnection = object : ServiceConnection {
      override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        // Track the binding so that finalizeRootDetection() can unbind it.
        if (!autoFinalizeDetection) {
          isServiceBound = true
        }

        val rootServiceApi = RootServiceApi.Stub.asInterface(iBinder)

        // An exception thrown by isRootPresent reaches the caller as DeviceCheckerResult.Error
        // instead of escaping the binder callback.
        runCatching {
          continuation.resume(DeviceCheckerResult.Success(rootServiceApi.isRootPresent()))
          if (autoFinalizeDetection) context.unbindService(serviceConnection)
        }.onFailure {
          continuation.resume(DeviceCheckerResult.Error(it))
          if (autoFinalizeDetection) context.unbindService(serviceConnection)
        }
      }

      // This only matters for manual finalization, so that a disconnected service is not unbound
      // again by finalizeRootDetection.
      override fun onServiceDisconnected(componentName: ComponentName) {
        if (!autoFinalizeDetection) {
          isServiceBound = false
        }
      }
    }

    context.bindService(Intent(context, RootService::class.java), serviceConnection as ServiceConnection, Context.BIND_AUTO_CREATE)
  }

  fun finalizeRootDetection() {
    // This does nothing unless a connection callback marked the service as bound, which only
    // happens when isRoot ran with autoFinalizeDetection false. Clearing the flag before unbinding
    // makes repeated calls no-ops.
    if (!isServiceBound) {
      return
    } else {
      isServiceBound = false
    }

    context.unbindService(serviceConnection)
  }
}
