/*
 * Detects Magisk in three ways: the Magisk package being installed, a bound MagiskService
 * reporting isMagiskPresent over AIDL, and packages holding Magisk permissions for the running API
 * level. The service check suspends until onServiceConnected resumes it. When
 * autoFinalizeDetection is false, the binding stays open and is tracked through serviceConnection
 * and isServiceBound. In that mode, finalizeMagiskDetection must be called later to unbind.
 */
package com.rensatec.ethermobilesdk.devicechecker.magisk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.rensatec.ethermobilesdk.devicechecker.MagiskServiceApi
import com.rensatec.ethermobilesdk.devicechecker.extension.isPackageInstalled
import com.rensatec.ethermobilesdk.devicechecker.extension.permissionsByApp
import com.rensatec.ethermobilesdk.devicechecker.extension.unbindService
import com.rensatec.ethermobilesdk.devicechecker.magisk.permission.MagiskApp
import com.rensatec.ethermobilesdk.devicechecker.magisk.service.MagiskService
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.model.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.DeprecationLevel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class MagiskApi(val context: Context) {
    /**
     * Each magiskServiceDetection call replaces this, so finalizeMagiskDetection unbinds only the
     * most recent connection.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Written only when autoFinalizeDetection is false; it gates the unbind in
     * finalizeMagiskDetection.
     */
    private var isServiceBound: Boolean = false

    internal fun magiskPackageDetection(): Boolean = context.isPackageInstalled(DANGEROUS_MAGISK_PACKAGE)

    private suspend fun magiskServiceDetection(autoFinalizeDetection: Boolean = true): DeviceCheckerResult<Boolean> =
        suspendCoroutine { continuation  ->
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    // The binding is marked before the remote call, so finalizeMagiskDetection can
                    // still unbind when isMagiskPresent throws.
                    if (autoFinalizeDetection.not()) isServiceBound = true
                    val remoteService = MagiskServiceApi.Stub.asInterface(service)
                    try {
                        val detectionResult = DeviceCheckerResult.Success(remoteService.isMagiskPresent)
                        continuation.resume(detectionResult)
                        // In the default mode the service is released right after resuming; this
                        // is the connection object itself.
                        if (autoFinalizeDetection) context.unbindService(this)
                    } catch (throwable: Throwable) {
                        // A failed remote call is handed back as an Error, and both callers pass
                        // the result to getOrThrow.
                        continuation.resume(DeviceCheckerResult.Error(throwable))
                        if (autoFinalizeDetection) context.unbindService(this)
                    }
                }

                override fun onServiceDisconnected(className: ComponentName) {
                    // A disconnect clears the flag in manual mode, and finalizeMagiskDetection
                    // then skips the unbind.
                    if (autoFinalizeDetection.not()) isServiceBound = false
                }
            }.also {
                val intent = Intent(context, MagiskService::class.java)
                // BIND_AUTO_CREATE creates MagiskService if needed; the Boolean returned by
                // bindService is ignored.
                context.bindService(intent, it, Context.BIND_AUTO_CREATE)
            }
    }

    internal fun magiskPermissionDetection(whiteListPackages: Set<String>): List<String> {
        val androidApi = Build.VERSION.SDK_INT
        // There is one permission set per Magisk version, each chosen for the running API level.
        val dangerousPermissions = listOf(
            MagiskApp.Magisk24000.obtainPermissions(androidApi),
            MagiskApp.Magisk22000.obtainPermissions(androidApi),
        )
        return context.permissionsByApp(dangerousPermissions)
            .filter { packageName -> whiteListPackages.contains(packageName).not() }
    }

    @Deprecated(message = "Use the isMagiskCompleteDetected() method to check a complete detection", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith("isMagiskCompleteDetected()"))
    suspend fun isMagiskDetected(autoFinalizeDetection: Boolean = true): DeviceCheckerResult.Success<Boolean> =
        withContext(Dispatchers.IO) {
            // Only the service check runs here; the package and permission checks are skipped.
            val magiskServiceDetection = magiskServiceDetection(autoFinalizeDetection).getOrThrow()
            DeviceCheckerResult.Success(magiskServiceDetection)
        }

    /**
     * Keys 0 and 1 hold Booleans and key 2 a List<String>. The entries are built in order, so the
     * package check runs before the service is bound.
     */
    suspend fun isMagiskCompleteDetected(autoFinalizeDetection: Boolean = true, whiteListPackages: Set<String> = emptySet()): DeviceCheckerResult.Success<HashMap<Int, Any>> =
        withContext(Dispatchers.IO) {
            // 0: package detection, 1: service detection, 2: packages holding Magisk permissions
            val magiskCompleteDetection = hashMapOf<Int, Any>(
                0 to magiskPackageDetection(),
                1 to magiskServiceDetection(autoFinalizeDetection).getOrThrow(),
                2 to magiskPermissionDetection(whiteListPackages),
            )
            DeviceCheckerResult.Success(magiskCompleteDetection)
        }

    fun finalizeMagiskDetection() {
        // Does nothing in the default mode, where each connection unbinds itself.
        if (isServiceBound) {
            isServiceBound = false
            context.unbindService(serviceConnection)
        }
    }

    companion object {
        const val DANGEROUS_MAGISK_PACKAGE = "com.topjohnwu.magisk"
    }
}
