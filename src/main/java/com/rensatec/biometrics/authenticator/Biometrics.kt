/*
 * Wraps androidx.biometric in two calls. canAuthenticate asks BiometricManager and the package
 * manager what the device supports. authenticate suspends while a BiometricPrompt unlocks the
 * given cipher. Instances come only from Builder and hold no state between calls.
 */
package com.rensatec.biometrics.authenticator

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.rensatec.biometrics.authenticator.data.AuthenticationType
import com.rensatec.biometrics.authenticator.data.BiometricType
import com.rensatec.biometrics.authenticator.data.BiometricsStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import javax.crypto.Cipher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Biometric authentication over androidx.biometric: what the device offers, and the prompt that
 * lets a key store cipher be used.
 */
class Biometrics private constructor() {

    /**
     * The only way to get an instance.
     */
    class Builder {
        fun build() = Biometrics()
    }

    /**
     * The state is BiometricManager's answer (BIOMETRIC_SUCCESS or one of its errors), beside the
     * kinds of biometric sensor the device has.
     */
    fun canAuthenticate(context: Context, authenticationType: AuthenticationType) = BiometricsStatus(
        BiometricManager.from(context).canAuthenticate(authenticationType.authenticators),
        BiometricType.values().filter { context.packageManager.hasSystemFeature(it.feature) }
    )

    /**
     * Shows the biometric prompt for [cipher] (titled with the app's name) and returns the cipher
     * once the user is authenticated; a prompt error is thrown as [AuthenticationException].
     */
    suspend fun authenticate(
        activity: FragmentActivity,
        authenticationType: AuthenticationType,
        cipher: Cipher
    ): Cipher = withContext(Dispatchers.Main.immediate) {
        // The coroutine stays suspended until the prompt calls back; a failed match is not
        // overridden, so the prompt stays open and the user can retry.
        suspendCancellableCoroutine { continuation ->
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    continuation.resume(cipher)

                // Tapping the cancel button also arrives here as an error, so a user cancel is an
                // AuthenticationException too.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                    continuation.resumeWithException(AuthenticationException(errorCode, errString.toString()))
            }
            // The main executor delivers callbacks on the UI thread, where withContext has already
            // put this block.
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
            // A negative button text is required because device credentials are not among the
            // allowed authenticators.
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .setAllowedAuthenticators(authenticationType.authenticators)
                .build()
            prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
            // Cancelling the coroutine dismisses the prompt, so it does not outlive its caller.
            continuation.invokeOnCancellation { prompt.cancelAuthentication() }
        }
    }
}

/**
 * The biometric prompt ended with [errorCode], one of BiometricPrompt's ERROR_ codes.
 */
class AuthenticationException(val errorCode: Int, message: String) : Exception(message)
