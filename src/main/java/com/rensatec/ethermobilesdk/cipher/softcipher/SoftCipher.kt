/*
 * Implements PlatformCipherProvider over plain JCA ciphers. The string methods derive the AES key
 * from the seed on each call and pair with the toCipher methods: encryption draws a fresh IV and
 * prepends it, and decryption splits it off again. The byte array methods build one cipher per
 * call from the caller's key and transformation. Every public result is a CipherResult, with
 * exceptions turned into Error.
 */
package com.rensatec.ethermobilesdk.cipher.softcipher

import android.content.Context
import com.rensatec.ethermobilesdk.cipher.PlatformCipherProvider
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64
import java.security.Key
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Software ciphers, without a key store. Texts are encrypted with AES-256/CBC under the SHA-256 of
 * a seed, as "iv|data" in base64; byte arrays with the key and transformation the caller gives.
 */
class SoftCipher : PlatformCipherProvider {

    /**
     * The output is "<iv>|<ciphertext>", each part in base64. Base64 never contains '|', so
     * decrypt's split is unambiguous.
     */
    fun encrypt(context: Context, data: String, seed: String): CipherResult<String> = result {
        val cipher = toCipherForEncryption(context, seed)
        "${cipher.iv.toBase64()}$SEPARATOR${cipher.doFinal(data.toByteArray()).toBase64()}"
    }

    fun decrypt(context: Context, data: String, seed: String): CipherResult<String> = result {
        // Part 1 is the ciphertext. A text without '|' has no part 1, and the failure comes back
        // as an Error.
        val encrypted = data.split(SEPARATOR)[1].base64ToByteArray()
        String(toCipherForDecryption(context, data, seed).doFinal(encrypted))
    }

    override fun toCipherForEncryption(context: Context, seed: String?): Cipher {
        // A new random 16-byte IV on every call, so the same text and seed encrypt differently
        // each time.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        return Cipher.getInstance(AES_TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, aesKey(seed), IvParameterSpec(iv)) }
    }

    override fun toCipherForDecryption(context: Context, data: String, seed: String?): Cipher {
        // Part 0 is the IV that encrypt wrote.
        val iv = data.split(SEPARATOR)[0].base64ToByteArray()
        return Cipher.getInstance(AES_TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, aesKey(seed), IvParameterSpec(iv)) }
    }

    fun encrypt(data: ByteArray, publicKey: RSAPublicKey, transformation: String): CipherResult<ByteArray> =
        result { run(Cipher.ENCRYPT_MODE, data, publicKey, transformation) }

    fun decrypt(data: ByteArray, privateKey: RSAPrivateKey, transformation: String): CipherResult<ByteArray> =
        result { run(Cipher.DECRYPT_MODE, data, privateKey, transformation) }

    fun encrypt(data: ByteArray, secretKey: SecretKey, transformation: String, iv: ByteArray): CipherResult<ByteArray> =
        result { run(Cipher.ENCRYPT_MODE, data, secretKey, transformation, iv) }

    fun decrypt(data: ByteArray, secretKey: SecretKey, transformation: String, iv: ByteArray): CipherResult<ByteArray> =
        result { run(Cipher.DECRYPT_MODE, data, secretKey, transformation, iv) }

    private fun run(mode: Int, data: ByteArray, key: Key, transformation: String, iv: ByteArray? = null): ByteArray =
        Cipher.getInstance(transformation).apply {
            // Without an IV the cipher is initialised with the key alone, as transformations that
            // take no IV require.
            if (iv == null) init(mode, key) else init(mode, key, IvParameterSpec(iv))
        }.doFinal(data)

    /**
     * The SHA-256 digest is 32 bytes, so the key is AES-256. The same seed always gives the same
     * key, and a null seed hashes as an empty one.
     */
    private fun aesKey(seed: String?): SecretKey =
        SecretKeySpec(MessageDigest.getInstance(SEED_DIGEST).digest(seed.orEmpty().toByteArray()), AES_ALGORITHM)

    @Suppress("TooGenericExceptionCaught")
    private fun <T> result(block: () -> T): CipherResult<T> = try {
        CipherResult.Success(block())
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    private companion object {
        const val SEPARATOR = "|"
        const val AES_ALGORITHM = "AES"
        /**
         * Under AES, PKCS5Padding pads to AES's 16-byte block.
         */
        const val AES_TRANSFORMATION = "AES/CBC/PKCS5Padding"
        const val SEED_DIGEST = "SHA-256"
        /**
         * AES's block size, which is the IV length CBC needs.
         */
        const val IV_SIZE = 16
    }
}
