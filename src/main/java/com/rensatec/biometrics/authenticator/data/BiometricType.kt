/*
 * Feature names are checked with hasSystemFeature; canAuthenticate lists matches in declaration
 * order: fingerprint, face, iris.
 */
package com.rensatec.biometrics.authenticator.data

import android.content.pm.PackageManager

/**
 * A kind of biometric sensor, by the system feature that tells the device has it.
 */
enum class BiometricType(internal val feature: String) {
    FINGERPRINT(PackageManager.FEATURE_FINGERPRINT),
    FACE(PackageManager.FEATURE_FACE),
    IRIS(PackageManager.FEATURE_IRIS)
}
