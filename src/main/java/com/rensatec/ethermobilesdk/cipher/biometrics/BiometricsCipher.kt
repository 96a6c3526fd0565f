/*
 * Wraps biometric authentication around key store AES. Each call asks the provider for an
 * initialised cipher, has Biometrics.authenticate unlock it, then runs it. Every failure, whether
 * from the key store, the prompt or the data, comes back as CipherResult.Error instead of being
 * thrown.
 */
package com.rensatec.ethermobilesdk.cipher.biometrics

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import com.rensatec.biometrics.authenticator.Biometrics
import com.rensatec.biometrics.authenticator.data.AuthenticationType
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.model.EncryptedData

/**
 * Encrypts and decrypts texts with a key store AES key (the [provider]'s, under an alias or its
 * master key) whose cipher the user unlocks through the biometric prompt. Encrypted texts read as
 * [EncryptedData] writes them.
 */
class BiometricsCipher(
    private val biometrics: Biometrics,
    private val provider: AndroidKeyStoreProvider = AndroidKeyStoreProvider()
) {

    suspend fun encrypt(
        activity: FragmentActivity,
        text: String,
        authenticationType: AuthenticationType,
        alias: String?
    ): CipherResult<String> = result {
        // The IV is read from the cipher that authenticate returns and stored beside the
        // ciphertext, because decryption needs the same one.
        val cipher = biometrics.authenticate(activity, authenticationType, provider.toCipherForEncryption(activity, alias))
        EncryptedData(cipher.iv, cipher.doFinal(text.toByteArray())).toString()
    }

    suspend fun decrypt(
        activity: FragmentActivity,
        text: String,
        authenticationType: AuthenticationType,
        alias: String?
    ): CipherResult<String> = result {
        val cipher = biometrics.authenticate(
            activity,
            authenticationType,
            provider.toCipherForDecryption(activity, text, alias)
        )
        // Text is UTF-8 in both directions. The provider gets the whole text for its IV, and only
        // the last base64 part is decrypted here.
        String(cipher.doFinal(EncryptedData.from(text).data))
    }

    fun isAvailable(context: Context, authenticationType: AuthenticationType): CipherResult<Boolean> = result {
        // True only for BIOMETRIC_SUCCESS. Every other state, such as no hardware or nothing
        // enrolled, gives false.
        biometrics.canAuthenticate(context, authenticationType).state == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Whether the key store keeps its keys in secure hardware, as a temporary key shows.
     */
    @Suppress("DEPRECATION")
    fun isSecureHardware(): CipherResult<Boolean> = result {
        // The probe key is removed in finally, so it is dropped whether or not the lookup
        // succeeds.
        try {
            provider.secretKeyInfo(provider.getOrCreateAESKey(AndroidKeyStoreProvider.TEMPORARY)).isInsideSecureHardware
        } finally {
            provider.removeAlias(AndroidKeyStoreProvider.TEMPORARY)
        }
    }

    fun removeAlias(alias: String): CipherResult<Unit> = result<Unit> { provider.removeAlias(alias) }

    @Suppress("TooGenericExceptionCaught")
    private inline fun <T> result(block: () -> T): CipherResult<T> = try {
        CipherResult.Success(block())
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }
}
