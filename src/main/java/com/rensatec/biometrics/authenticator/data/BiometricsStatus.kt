package com.rensatec.biometrics.authenticator.data

/**
 * Whether the device can authenticate: BiometricManager's [state], and its [biometricTypes].
 */
data class BiometricsStatus(val state: Int, val biometricTypes: List<BiometricType>)
