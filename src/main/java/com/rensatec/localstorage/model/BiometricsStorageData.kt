package com.rensatec.localstorage.model

import androidx.fragment.app.FragmentActivity
import com.rensatec.biometrics.authenticator.Biometrics
import com.rensatec.biometrics.authenticator.data.AuthenticationType

/**
 * What a biometric storage operation needs: the [activity] that shows the prompt, the [biometrics]
 * that run it, and the key store alias ([aliasSecureKey], else the master key) that protects the
 * value, optionally invalidated when a new biometric is enrolled.
 */
data class BiometricsStorageData(
    val activity: FragmentActivity,
    val biometrics: Biometrics,
    val authenticationType: AuthenticationType,
    val aliasSecureKey: String? = null,
    val invalidateAliasByBiometricEnrollment: Boolean = false
)
