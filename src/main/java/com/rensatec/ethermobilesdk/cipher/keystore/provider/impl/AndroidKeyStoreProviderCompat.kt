/*
 * Encrypts and decrypts strings with AES-256 in CBC mode. Each AES key is random, RSA-wrapped, and
 * saved as Base64 in a private shared-preferences file under its alias. The RSA pair lives in the
 * AndroidKeyStore under RSA_MASTER_KEY and is created on first use. Every AES lookup goes through
 * getOrCreateAESKey, which either unwraps a stored key or creates, wraps and stores a new one.
 * encrypt and decrypt are synchronized, so concurrent calls to them on one instance do not race to
 * create the same key.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.provider.impl

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.KeyPairGeneratorSpec
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException
import com.rensatec.ethermobilesdk.cipher.keystore.provider.KeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.keystore.provider.spec.KeyPairGeneratorSpecCompat
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implementation for older API levels: AES keys are kept in shared preferences,
 * wrapped with an RSA key pair stored in the AndroidKeyStore.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
internal class AndroidKeyStoreProviderCompat(private val context: Context) : KeyStoreProvider() {

    /**
     * Maps each AES alias to its RSA-wrapped key in Base64; MODE_PRIVATE limits the file to this
     * app.
     */
    private var keyStorage: SharedPreferences = this.context.getSharedPreferences(
        AES256_STORAGE_FILE,
        Context.MODE_PRIVATE
    )

    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun encrypt(data: String, alias: String?): String {
        // The check comes before any key is loaded or created, so an unavailable provider leaves
        // storage untouched.
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION

        try {
            // A null alias falls back to AES256_KEY_ALIAS, so all calls without an alias share one
            // key.
            val secret = this.getOrCreateAESKey(alias ?: AES256_KEY_ALIAS)
            // A fresh 16-byte random IV per call, matching the AES block size, makes the same
            // plaintext encrypt differently each time.
            val iv = ByteArray(AES256_IV_SIZE_BYTES)
            SecureRandom().nextBytes(iv)

            val ivSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivSpec)
            // Kotlin's toByteArray defaults to UTF-8, as does String(plaintext) in decrypt, so
            // text round-trips.
            val cipherText: ByteArray = cipher.doFinal(data.toByteArray())

            // The output is three Base64 fields joined by '|': the KP_18 string, the IV, then the
            // ciphertext.
            return "${KP_18.toByteArray().toBase64()}|${iv.toBase64()}|${cipherText.toBase64()}"
        } catch (exception: Throwable) {
            // Any Throwable, including Errors, is wrapped, so callers only ever see
            // KeyStoreCipherException.
            throw KeyStoreCipherException(exception, "FAILED_TO_ENCRYPT", "Failed to encrypt")
        }
    }

    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun decrypt(data: String, alias: String?): String {
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION

        try {
            // For an alias with no stored key, a new key is created and stored here, and data
            // encrypted under another key cannot be recovered with it.
            val secret = this.getOrCreateAESKey(alias ?: AES256_KEY_ALIAS)

            // Field 0 is read as the IV and field 1 as the ciphertext; extra fields are ignored.
            // Fewer than two fields throws an index error, which surfaces as FAILED_TO_DECRYPT.
            val ivAndData = data.split("|")
            val iv = ivAndData[0].base64ToByteArray()
            val encryptedData = ivAndData[1].base64ToByteArray()

            val ivParameterSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secret, ivParameterSpec)
            val plaintext = cipher.doFinal(encryptedData)

            return String(plaintext)
        } catch (exception: Throwable) {
            throw KeyStoreCipherException(exception, "FAILED_TO_DECRYPT", "Failed to decrypt")
        }
    }

    /* Create RSA keypair for encrypt/decrypt AES-256 key */
    internal fun getOrCreateRSAKey(alias: String = RSA_MASTER_KEY): KeyPair {
        // Reuses the pair when both the certificate and the entry exist; otherwise it generates a
        // new pair under the same alias.
        return loadRSAKey(alias) ?: createRSAKey(alias)
    }

    private fun loadRSAKey(alias: String): KeyPair? {
        // Returns null when keyStore is null or holds no certificate for the alias, which leads
        // getOrCreateRSAKey to create a pair.
        val publicKey = this.keyStore?.getCertificate(alias)?.publicKey ?: return null
        val entry = this.keyStore?.getEntry(alias, null) ?: return null
        // The cast throws if the alias holds an entry that is not a private-key entry.
        return KeyPair(publicKey, (entry as KeyStore.PrivateKeyEntry).privateKey)
    }

    private fun createRSAKey(alias: String): KeyPair {
        @Suppress("DEPRECATION")
        val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpecCompat(this.context)
            .getSpec(alias, RSA_KEY_SIZE_BITS)

        // Generating through the AndroidKeyStore provider persists the pair under the alias, so
        // later loadRSAKey calls find it.
        val generator = KeyPairGenerator.getInstance(RSA_ALGORITHM_COMPAT, "AndroidKeyStore")
        generator.initialize(spec)

        return generator.generateKeyPair()
    }

    /* Key seal and unseal functions */
    private fun wrapKey(key: Key): String {
        // Always uses RSA_MASTER_KEY, so every AES key is wrapped by the same pair whatever its
        // alias.
        val keyPair = this.getOrCreateRSAKey()

        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)

        // A 32-byte AES key fits well within the 245-byte payload limit of PKCS#1 v1.5 on a
        // 2048-bit key (256 − 11).
        return cipher.doFinal(key.encoded).toBase64()
    }

    private fun unwrapKey(wrappedKey: String): Key {
        val wrappedKeyBytes = wrappedKey.base64ToByteArray()
        val keyPair = this.getOrCreateRSAKey()

        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)

        // The length of the unwrapped bytes decides the AES key size; keys made here are 32 bytes.
        return SecretKeySpec(cipher.doFinal(wrappedKeyBytes), AES_ALGORITHM)
    }

    /* AES Key Management */
    private fun getOrCreateAESKey(alias: String): Key {
        // An alias present in storage is always unwrapped. An absent one gets a fresh key, so the
        // first call for an alias creates it, even when that call is decrypt.
        return if (this.keyStorage.contains(alias)) {
            val wrappedKey = this.keyStorage.getString(alias, "")
            this.unwrapKey(wrappedKey ?: "")
        } else {
            val key = this.createAESKey()
            this.storeAESKey(key, alias)
            key
        }
    }

    private fun createAESKey(): SecretKeySpec {
        // 32 random bytes give an AES-256 key.
        val buff = ByteArray(AES256_KEY_SIZE_BYTES)
        SecureRandom().nextBytes(buff)

        return SecretKeySpec(buff, AES_ALGORITHM)
    }

    private fun storeAESKey(key: Key, alias: String) {
        val wrappedKey = this.wrapKey(key)
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next lookup of this alias finds the key.
        this.keyStorage.edit().putString(alias, wrappedKey).apply()
    }

    override fun reset() {
        // Removes every alias the base class reports, then wipes all wrapped AES keys, after which
        // earlier ciphertexts cannot be decrypted.
        this.getAliases().forEach {
            this.delete(it)
        }
        this.keyStorage.edit().clear().apply()
    }

    @Throws(KeyStoreCipherException::class)
    override fun toCipherForEncryption(context: Context, seed: String?): Cipher {
        if (!isAvailable()) throw KeyStoreCipherException.NOT_AVAILABLE_EXCEPTION

        // Returns a cipher already initialised with a random IV that is not returned separately;
        // the caller reads it from cipher.iv.
        val secret = this.getOrCreateAESKey(seed ?: AES256_KEY_ALIAS)
        val iv = ByteArray(AES256_IV_SIZE_BYTES)
        SecureRandom().nextBytes(iv)
        val paramSpec = IvParameterSpec(iv)

        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secret, paramSpec)

        return cipher
    }

    override fun toCipherForDecryption(context: Context, data: String, seed: String?): Cipher {
        val secret = this.getOrCreateAESKey(seed ?: AES256_KEY_ALIAS)
        // Only the first '|'-separated field of data, the IV, is used here.
        val iv = data.split("|")[0].base64ToByteArray()

        val paramSpec = IvParameterSpec(iv)
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secret, paramSpec)

        return cipher
    }

    companion object {
        /* RSA master key */
        private const val RSA_ALGORITHM_COMPAT = "RSA"
        private const val RSA_KEY_SIZE_BITS = 2048
        private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val AES256_KEY_SIZE_BYTES = 32
        const val KP_18 = "com.rensatec.ethermobilesdk.cipher.keystore.kp_18"
        @VisibleForTesting
        internal const val RSA_MASTER_KEY = "com.rensatec.ethermobilesdk.cipher.keystore.masterkeycompat"

        /* AES data to encrypt */
        private const val AES_ALGORITHM = "AES"
        /**
         * Java's PKCS5 padding name for AES pads to 16-byte blocks.
         */
        private const val AES_TRANSFORMATION = "AES/CBC/PKCS5padding"
        @VisibleForTesting
        internal const val AES256_IV_SIZE_BYTES = 16
        @VisibleForTesting
        internal const val AES256_KEY_ALIAS = "com.rensatec.ethermobilesdk.cipher.keystore.aeskey"
        @VisibleForTesting
        internal const val AES256_STORAGE_FILE = "com.rensatec.ethermobilesdk.cipher.storage.internal.file"
    }
}
