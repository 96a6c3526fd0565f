/*
 * Reads permissions and signing certificates from a PackageInfo, taking the field that the running
 * API level fills; absent arrays become empty lists.
 */
package com.rensatec.ethermobilesdk.devicechecker.util

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build

/**
 * What the checks read from a [PackageInfo], whichever API level filled it.
 */
internal class EtherPackageInfo(private val packageInfo: PackageInfo) {

    /** Permissions the package asks for in its manifest (filled with GET_PERMISSIONS). */
    val requestedPermissions: List<String>
        get() = packageInfo.requestedPermissions?.toList().orEmpty()

    /**
     * Certificates the APK is signed with (filled with GET_SIGNING_CERTIFICATES from API 28,
     * GET_SIGNATURES before).
     */
    val signatures: List<Signature>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // signingInfo is null when the info was fetched without GET_SIGNING_CERTIFICATES, and
            // that gives an empty list.
            packageInfo.signingInfo?.apkContentsSigners?.toList().orEmpty()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.signatures?.toList().orEmpty()
        }
}
