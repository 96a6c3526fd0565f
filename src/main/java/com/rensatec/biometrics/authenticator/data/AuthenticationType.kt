/*
 * Maps each supported prompt kind to androidx Authenticators flags; there is only
 * BIOMETRIC_STRONG.
 */
package com.rensatec.biometrics.authenticator.data

import androidx.biometric.BiometricManager.Authenticators

/**
 * The authenticators a prompt accepts. Keys used through a crypto object need a strong biometric.
 */
enum class AuthenticationType(internal val authenticators: Int) {
    BIOMETRIC_STRONG(Authenticators.BIOMETRIC_STRONG)
}
