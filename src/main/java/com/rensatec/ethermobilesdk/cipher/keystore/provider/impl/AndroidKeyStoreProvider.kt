/*
 * Encrypts and decrypts strings with AES-256 in CBC mode using keys kept in the Android KeyStore.
 * Each key lives under an alias, defaulting to MASTER_KEY, and is loaded on first use or generated
 * if absent, so every operation goes through getOrCreateAESKey. The string methods return or
 * expect the IV and ciphertext joined by the separator, while the toCipher methods hand back an
 * initialized Cipher for the caller to run. The string methods wrap failures in
 * KeyStoreCipherException; the toCipher methods let them propagate.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.provider.impl

import android.content.Context
import android.os.Build
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException
import com.rensatec.ethermobilesdk.cipher.keystore.provider.KeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.keystore.provider.spec.AESKeyGeneratorSpec
import com.rensatec.ethermobilesdk.cipher.model.EncryptedData
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray

import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec

import kotlin.text.Charsets

/**
 * KeyStore encryption and decryption provider
 *
 * @param invalidateAliasByBiometricEnrollment when is true, it's enabled invalidation by biometric
 *                                             if new biometric is added
 */
@Suppress("MemberVisibilityCanBePrivate", "SpellCheckingInspection")
class AndroidKeyStoreProvider(private val invalidateAliasByBiometricEnrollment: Boolean = false) : KeyStoreProvider() {

    companion object {
        const val TEMPORARY = "com.rensatec.ethermobilesdk.cipher.keystore.temporary"
        internal const val MASTER_KEY = "com.rensatec.ethermobilesdk.cipher.keystore.masterkey"
        const val KP_23 = "com.rensatec.ethermobilesdk.cipher.keystore.kp_23"

        private const val AES_KEY_SIZE = 256
        /**
         * Using CBC and PKCS7Padding mode and base64 encoding
         */
        private const val AES_TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }

    /**
     * Synchronized with decrypt on this instance, so two threads cannot both find a key missing
     * and generate it twice.
     */
    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun encrypt(data: String, alias: String?): String {
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION
        try {
            // A missing key is generated here, so the first encryption under a new alias creates
            // that alias's key.
            val secretKey = getOrCreateAESKey(alias ?: MASTER_KEY)
            val cipher = Cipher.getInstance(AES_TRANSFORMATION).apply {
                // No IV is supplied, so the cipher generates one on init; it is read back below
                // and must travel with the ciphertext because decryption cannot succeed without
                // it.
                init(Cipher.ENCRYPT_MODE, secretKey)
            }
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            val iv = cipher.iv
            return EncryptedData(iv, encrypted).toString()
        } catch (throwable: Throwable) {
            // Every failure, including key generation, is reported with the encryption code, with
            // the original kept as the cause.
            throw KeyStoreCipherException(throwable, ENCRYPTION_ERROR_CODE, ENCRYPTION_ERROR_MESSAGE)
        }
    }

    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun decrypt(data: String, alias: String?): String {
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION
        try {
            // If the alias has no key, a fresh one is generated, and it cannot recover data
            // encrypted under a different key.
            val secretKey = getOrCreateAESKey(alias ?: MASTER_KEY)
            // Expects the IV and ciphertext, both base64, around the separator; without a
            // separator, splitData[1] throws and surfaces as the decryption exception.
            val splitData = data.split(AES256_SEPARATOR)
            val iv = splitData[0].base64ToByteArray()
            val encrypted = splitData[1].base64ToByteArray()
            val iv16 = IvParameterSpec(iv)
            val cipher = Cipher.getInstance(AES_TRANSFORMATION).apply {
                init(Cipher.DECRYPT_MODE, secretKey, iv16)
            }
            val decrypted = cipher.doFinal(encrypted)
            return String(decrypted, Charsets.UTF_8)
        } catch (throwable: Throwable) {
            throw KeyStoreCipherException(throwable, DECRYPTION_ERROR_CODE, DECRYPTION_ERROR_MESSAGE)
        }
    }

    /**
     * Same key lookup as encrypt, but exceptions from key or cipher setup are not wrapped.
     */
    override fun toCipherForEncryption(context: Context, seed: String?): Cipher {
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION
        val secretKey = getOrCreateAESKey(seed ?: MASTER_KEY)
        return Cipher.getInstance(AES_TRANSFORMATION).apply {
            init(Cipher.ENCRYPT_MODE, secretKey)
        }
    }

    /**
     * Only the IV is taken from the parsed data here; the caller runs doFinal on the ciphertext.
     */
    override fun toCipherForDecryption(context: Context, data: String,  seed: String?): Cipher {
        val secretKey = getOrCreateAESKey(seed ?: MASTER_KEY)
        val encryptedData = EncryptedData.from(data)
        val iv16 = IvParameterSpec(encryptedData.iv)
        return Cipher.getInstance(AES_TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, secretKey, iv16)
        }
    }

    /**
     * Once deleted, the next use of this alias generates a new key, so data encrypted earlier
     * under it can no longer be decrypted.
     */
    fun removeAlias(alias: String?) = removeAESKey(alias ?: MASTER_KEY)

    /**
     * Asks the AndroidKeyStore factory for the key's KeyInfo so its keystore properties can be
     * inspected.
     */
    fun secretKeyInfo(secretKey: SecretKey): KeyInfo  {
        val factory =
            SecretKeyFactory.getInstance(secretKey.algorithm, ANDROID_KEYSTORE)
        return factory.getKeySpec(secretKey, KeyInfo::class.java) as KeyInfo
    }

    @Throws(KeyStoreException::class, NoSuchProviderException::class, NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class)
    fun getOrCreateAESKey(alias: String) : SecretKey =
        loadAESKey(alias) ?: createAESKey(alias)

    /**
     * A missing alias or an entry that is not a secret key both yield null, so getOrCreateAESKey
     * goes on to generate an AES key under that alias.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    private fun loadAESKey(alias: String): SecretKey? = (keyStore?.getEntry(alias, null) as?
            KeyStore.SecretKeyEntry)?.secretKey


    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(NoSuchProviderException::class, NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class)
    private fun createAESKey(alias: String) : SecretKey {
        // The biometric-invalidated spec is used only on API 24 and above and only when the
        // constructor flag is set.
        val keySpec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && invalidateAliasByBiometricEnrollment) {
            AESKeyGeneratorSpec().getSpecInvalidated(alias, AES_KEY_SIZE)
        } else {
            AESKeyGeneratorSpec().getSpec(alias, AES_KEY_SIZE)
        }
        // Generating through the AndroidKeyStore provider stores the key under the spec's alias,
        // which is why the next loadAESKey finds it.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KeyStoreProvider.ANDROID_KEYSTORE).apply {
            init(keySpec)
        }.generateKey()
    }

    @Throws(KeyStoreException::class)
    private fun removeAESKey(alias: String) = keyStore?.deleteEntry(alias)
}
