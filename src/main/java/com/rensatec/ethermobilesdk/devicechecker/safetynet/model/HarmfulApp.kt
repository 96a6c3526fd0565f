package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

/**
 * Model representing a potentially harmful application scanned on the user's device.
 * @property apkPackageName Package name of an application scanned on a device.
 * @property apkSha256 SHA-256 hash of the apk.
 * @property apkCategory Category of application being analyzed, as defined by SafetyNet.
 */
data class HarmfulApp(
    val apkPackageName: String?,
    val apkSha256: String?,
    val apkCategory: Int
)
