/*
 * Stand-in for Play services' harmful-app entry (com.google.android.gms:play-services-safetynet,
 * com.google.android.gms.safetynet.HarmfulAppsData).
 */
package com.google.android.gms.safetynet

class HarmfulAppsData(
    @JvmField val apkPackageName: String,
    @JvmField val apkSha256: ByteArray,
    @JvmField val apkCategory: Int
)
