package com.rensatec.ethermobilesdk.cipher.keystore

import android.content.Context
import android.os.Build
import com.rensatec.ethermobile.elogger.EtherLogger
import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException
import com.rensatec.ethermobilesdk.cipher.keystore.provider.KeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProviderCompat
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProviderFallback
import com.rensatec.ethermobilesdk.cipher.logger.getLoggerPayload
import com.rensatec.ethermobilesdk.cipher.logger.logCipherError
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import java.security.KeyStoreException

/**
 * This class is responsible for Encrypt and Decrypt input Strings as
 * The KeyStore specification states, knowing the algorithm used, the IV and Encrypted Data
 */
class KeyStoreCipher(private val context: Context) {
    /**
     * Retrieves the Keystore Provider matching the device API level
     */
    private fun provider(): KeyStoreProvider {
        // The API-level threshold must match providerVersion(), otherwise errors are logged under
        // the wrong provider tag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AndroidKeyStoreProvider()
        } else {
            AndroidKeyStoreProviderCompat(context)
        }
    }

    /**
     * Retrieves the Provider version code that should be used on any Encrypt operation
     */
    private fun providerVersion(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            "com.rensatec.ethermobilesdk.cipher.keystore.kp_23"
        } else {
            "com.rensatec.ethermobilesdk.cipher.keystore.kp_18"
        }
    }

    /**
     * Encrypts the inputted Data using the right Keystore Provider
     */
    fun encrypt(data: String): CipherResult<String> {
        return try {
            val result = provider().encrypt(data)
            CipherResult.Success(result)
        } catch (e: KeyStoreCipherException) {
            // Only KeyStoreCipherException triggers the fallback; any other exception still
            // propagates to the caller.
            logCipherError(e, OPERATION_ENCRYPT, providerVersion())
            encryptFallback(data)
        }
    }

    /**
     * Encrypts the inputted Data using the Fallback Keystore Provider
     */
    @Throws(KeyStoreException::class)
    private fun encryptFallback(data: String): CipherResult<String> {
        return try {
            // Any tag besides kp_23 and kp_18 maps to the fallback provider, so this tag always
            // selects it.
            val result = provider("com.rensatec.ethermobilesdk.cipher.keystore.kp_fb").encrypt(data)
            CipherResult.Success(result)
        } catch (e: KeyStoreCipherException) {
            logCipherError(
                e,
                OPERATION_ENCRYPT,
                "com.rensatec.ethermobilesdk.cipher.keystore.kp_fb"
            )
            // No further fallback exists; the error is returned rather than thrown.
            CipherResult.Error(e)
        }
    }

    /**
     * Decrypts the input Data adapting the right provider based on the provider Version
     * that was used on the Encrypt operation
     */
    fun decrypt(data: String): CipherResult<String> {
        // Encrypted text is pipe-separated with a Base64 provider tag first, e.g. "tag|iv|data"
        // for kp_18 and kp_23, and "tag|data" for kp_fb.
        val split = data.split(AES_SEPARATOR)
        // A string without the expected segments makes the split[1] or split[2] lookups below
        // throw instead of returning an error result.
        val providerVersion = String(split[0].base64ToByteArray())
        return when (providerVersion) {

            "com.rensatec.ethermobilesdk.cipher.keystore.kp_fb" -> {
                decryptData(providerVersion, split[1])
            }

            "com.rensatec.ethermobilesdk.cipher.keystore.kp_18",
            "com.rensatec.ethermobilesdk.cipher.keystore.kp_23" -> {
                // The two trailing segments are rejoined with the separator because these
                // providers expect both of them together as one string.
                decryptData(providerVersion, "${split[1]}$AES_SEPARATOR${split[2]}")
            }

            else -> {
                // An unrecognised tag is reported as an error result and never reaches any
                // provider.
                CipherResult.Error(KeyStoreCipherException.TAG_NOT_FOUND_EXCEPTION)
            }
        }
    }

    /**
     * Performs the Decrypt operation using the right Keystore provider based on the
     * provider version
     */
    private fun decryptData(providerVersion: String, data: String): CipherResult<String> {
        return try {
            val result = provider(providerVersion).decrypt(data)
            CipherResult.Success(result)
        } catch (e: KeyStoreCipherException) {
            logCipherError(e, OPERATION_DECRYPT, providerVersion)
            CipherResult.Error(e)
        }
    }

    /**
     * Retrieves the Keystore provider matching the given provider version
     */
    private fun provider(providerVersion: String): KeyStoreProvider {
        // Decryption picks the provider from the stored tag, not the device API level, so data
        // keeps the provider that encrypted it.
        return when (providerVersion) {
            "com.rensatec.ethermobilesdk.cipher.keystore.kp_23" -> {
                AndroidKeyStoreProvider()
            }

            "com.rensatec.ethermobilesdk.cipher.keystore.kp_18" -> {
                AndroidKeyStoreProviderCompat(context)
            }

            else -> {
                AndroidKeyStoreProviderFallback(context)
            }
        }
    }

    /**
     * Logs the error together with the keyStore operation that was being
     * executed and the provider version used
     */
    private fun logCipherError(
        ex: Throwable,
        operation: String,
        providerVersion: String
    ) {
        val loggerPayload = getLoggerPayload(
            PARAM_CIPHER_OPERATION to operation,
            PARAM_CIPHER_PROVIDER_VERSION to providerVersion
        )
        EtherLogger.logCipherError(ex, javaClass, loggerPayload)
    }

    companion object {
        private const val OPERATION_ENCRYPT = "encrypt"
        private const val OPERATION_DECRYPT = "decrypt"

        private const val PARAM_CIPHER_OPERATION = "cipher_operation"
        private const val PARAM_CIPHER_PROVIDER_VERSION = "cipher_provider_version"

        /**
         * Changing this separator makes previously encrypted strings unreadable by decrypt.
         */
        internal const val AES_SEPARATOR = "|"
    }
}
