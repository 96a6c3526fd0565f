/*
 * Translates failures from the key store, the biometric prompt and BiometricManager into the
 * storage's own exceptions and Results, so callers deal with one exception family. A thrown error
 * is classified by its kind before its operation is consulted. Every mapped exception keeps the
 * raw status or error code.
 */
package com.rensatec.localstorage.extension

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.rensatec.biometrics.authenticator.AuthenticationException
import com.rensatec.biometrics.authenticator.data.BiometricsStatus
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.localstorage.exception.SecureBiometricStorageException
import com.rensatec.localstorage.exception.SecureBiometricStorageException.BiometricsException
import com.rensatec.localstorage.model.SecureKeyOperation
import java.io.IOException
import java.security.GeneralSecurityException
import android.security.keystore.KeyPermanentlyInvalidatedException as KeyInvalidated

/**
 * Whether the encrypted preferences failed on their keys or their file (a master key that no longer
 * opens the file, e.g. after a restore), which a new key and file mend.
 */
internal fun Exception.canRecover(): Boolean = this is GeneralSecurityException || this is IOException

/**
 * Throws [error] as the storage's exception: a biometric prompt's error as its [BiometricsException],
 * an invalidated key as such, anything else as the failure of [operation].
 */
internal fun throwError(error: Throwable, operation: SecureKeyOperation): Nothing = throw when {
    // Prompt errors come first, so a cancelled or failed prompt surfaces as its biometric cause
    // whatever the operation.
    error is AuthenticationException -> error.toBiometricsException()
    // A key the system has invalidated, such as after a new biometric enrollment, gets its own
    // exception rather than an encryption or decryption failure.
    error is KeyInvalidated ->
        SecureBiometricStorageException.KeyPermanentlyInvalidatedException(error)
    // Only now does the operation matter: PROTECT means encryption failed, UNPROTECT means
    // decryption failed.
    operation == SecureKeyOperation.PROTECT -> SecureBiometricStorageException.SecureKeyEncryption(error)
    else -> SecureBiometricStorageException.SecureKeyDecryption(error)
}

/**
 * Success when biometrics can authenticate, else the reason as a [BiometricsException].
 */
internal fun BiometricsStatus.toResult(): Result<Boolean> {
    // The numeric state goes into the message, so even an unmapped state can be told apart.
    val description = "Biometric authentication unavailable ($state)"
    // Each listed state gets its own exception; any other state becomes BiometricUnknown, still
    // carrying the state and biometric types.
    return when (state) {
        // Only BIOMETRIC_SUCCESS succeeds, and its value is always true.
        BiometricManager.BIOMETRIC_SUCCESS -> Result.Success(true)
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
            Result.Error(BiometricsException.NoneEnrolled(state, biometricTypes, description))
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
            Result.Error(BiometricsException.NoHardware(state, biometricTypes, description))
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
            Result.Error(BiometricsException.HwUnavailable(state, biometricTypes, description))
        BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED ->
            Result.Error(BiometricsException.Unsupported(state, biometricTypes, description))
        BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ->
            Result.Error(BiometricsException.SecurityUpdate(state, biometricTypes, description))
        else -> Result.Error(BiometricsException.BiometricUnknown(state, biometricTypes, description))
    }
}

@Suppress("CyclomaticComplexMethod")
private fun AuthenticationException.toBiometricsException(): BiometricsException {
    // A null message becomes an empty description.
    val description = message.orEmpty()
    return when (errorCode) {
        // HwUnavailable, NoneEnrolled, NoHardware and BiometricUnknown also serve toResult, where
        // the biometric types come second. A prompt error has no types, so the description is
        // passed by name and the types keep their default.
        BiometricPrompt.ERROR_HW_UNAVAILABLE -> BiometricsException.HwUnavailable(errorCode, description = description)
        BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> BiometricsException.UnableToProcess(errorCode, description)
        BiometricPrompt.ERROR_TIMEOUT -> BiometricsException.Timeout(errorCode, description)
        BiometricPrompt.ERROR_NO_SPACE -> BiometricsException.NoSpace(errorCode, description)
        BiometricPrompt.ERROR_CANCELED -> BiometricsException.Canceled(errorCode, description)
        BiometricPrompt.ERROR_LOCKOUT -> BiometricsException.Lockout(errorCode, description)
        BiometricPrompt.ERROR_VENDOR -> BiometricsException.Vendor(errorCode, description)
        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> BiometricsException.LockoutPermanent(errorCode, description)
        BiometricPrompt.ERROR_USER_CANCELED -> BiometricsException.UserCanceled(errorCode, description)
        // Missing enrollment or hardware reported by the prompt maps to the same NoneEnrolled and
        // NoHardware as the status check, so callers handle both alike.
        BiometricPrompt.ERROR_NO_BIOMETRICS -> BiometricsException.NoneEnrolled(errorCode, description = description)
        BiometricPrompt.ERROR_HW_NOT_PRESENT -> BiometricsException.NoHardware(errorCode, description = description)
        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> BiometricsException.NegativeButton(errorCode, description)
        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> BiometricsException.NoDeviceCredential(errorCode, description)
        else -> BiometricsException.BiometricUnknown(errorCode, description = description)
    }
}
