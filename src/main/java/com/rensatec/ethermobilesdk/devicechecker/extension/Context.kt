/*
 * Context extensions that query installed packages, Play Services availability, running process
 * IDs and per-app permissions, plus helpers for the SafetyNet client and for unbinding services.
 * Several lookups run inside runCatching, so a failing PackageManager or ActivityManager call
 * gives false or an empty list instead of throwing.
 */
package com.rensatec.ethermobilesdk.devicechecker.extension

import android.app.ActivityManager
import android.content.Context
import android.content.ServiceConnection
import android.content.pm.PackageManager

import com.rensatec.ethermobilesdk.devicechecker.util.EtherPackageInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetClient

/**
 * getPackageInfo throws for an unknown package, and runCatching turns that into false.
 */
internal fun Context.isPackageInstalled(packageName: String): Boolean = runCatching {
    packageManager.getPackageInfo(packageName, 0) != null
}.getOrDefault(false)

internal fun Context.isPackageInstalledStartWith(packageNames: List<String>): Boolean {
    val listInstalledPackage =
        packageManager.getInstalledPackages(PackageManager.GET_META_DATA).map {
            it.packageName
        }
    // This is a prefix match, so com.ex matches com.example.app. It has no runCatching, so a
    // failing package query propagates.
    return packageNames.any { packageName ->
        listInstalledPackage.any { it.startsWith(packageName) }
    }
}

internal fun Context.isGooglePlayServicesAvailable(): Boolean = GoogleApiAvailability.getInstance()
    .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

internal fun Context.safetyNetClient(): SafetyNetClient = SafetyNet.getClient(this)

internal fun Context.getAppPid(): List<Int> = runCatching {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .runningAppProcesses.map<ActivityManager.RunningAppProcessInfo, Int> { it.pid }
}.getOrDefault(emptyList<Int>())

/**
 * A null connection does nothing. Inside, the member Context.unbindService takes precedence over
 * this extension, so there is no recursion.
 */
internal fun Context.unbindService(serviceConnection: ServiceConnection?) {
    serviceConnection?.let { this.unbindService(it) }
}

internal fun Context.permissionsByApp(permissionFilter: List<HashSet<String>>): List<String> =
    runCatching {
        packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .map { applicationInfo ->
                val packageInfo = packageManager.getPackageInfo(
                    applicationInfo.packageName,
                    PackageManager.GET_PERMISSIONS
                )
                val etherPackageInfo = EtherPackageInfo(packageInfo)
                val appPermissions = etherPackageInfo.requestedPermissions
                // Yields the package name when the app requests every permission of at least one
                // filter set; otherwise it yields an empty string, which is then filtered out.
                permissionFilter.filter { appPermissions.containsAll(it) }
                    .map { applicationInfo.packageName }.firstOrNull() ?: ""
            }.filter { it.isNotEmpty() }
    }.getOrDefault(emptyList<String>())
