package com.rensatec.ethermobilesdk.cipher.keystore.provider

import com.rensatec.ethermobilesdk.cipher.PlatformCipherProvider
import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException

import java.security.KeyStore
import java.util.Collections

/**
 * Abstract class for KeyStore encryption and decryption provider
 */
abstract class KeyStoreProvider : PlatformCipherProvider {

    companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val ENCRYPTION_ERROR_MESSAGE = "Failed to encrypt"
        const val ENCRYPTION_ERROR_CODE = "FAILED_TO_ENCRYPT"
        const val DECRYPTION_ERROR_MESSAGE = "Failed to decrypt"
        const val DECRYPTION_ERROR_CODE = "FAILED_TO_DECRYPT"
        /**
         * Joins the base64 IV and ciphertext in stored values, as in "iv|ciphertext"; decrypt
         * splits on it.
         */
        const val AES256_SEPARATOR = "|"
    }

    internal var keyStore: KeyStore? = null

    init {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                // load(null) is required before any other KeyStore call; the Android keystore
                // needs no stream or password, and an uninitialised KeyStore throws on every
                // access.
                load(null)
            }
        } catch (throwable: Throwable) {
            // keyStore stays null, so the provider reports itself as unavailable
        }
    }

    /**
     * Every operation that can run without a keystore degrades quietly when this is false, while
     * encrypt and decrypt throw instead.
     */
    internal fun isAvailable(): Boolean = keyStore != null

    /**
     * Abstract method that encrypts the data [data] using the given cipher, and returns a String
     *
     * @param data String data
     * @param alias other alias of the keystore
     *
     * @return the encrypted data
     * @throws KeyStoreCipherException launched when keystore is not available
     */
    @Throws(KeyStoreCipherException::class)
    internal abstract fun encrypt(data: String, alias: String? = null): String

    /**
     * Abstract method that decrypts the data [data] using the given cipher, and returns a String
     *
     * @param data String data
     * @param alias other alias of the keystore
     *
     * @return the decrypted data
     * @throws KeyStoreCipherException launched when keystore in not available
     */
    @Throws(KeyStoreCipherException::class)
    internal abstract fun decrypt(data: String, alias: String? = null): String

    /**
     * Reset the KeyStore, removing all the recorded keys
     */
    internal open fun reset() = getAliases().forEach { delete(it) }

    /**
     * Returns all the stored aliases for keys recorded on the KeyStore
     *
     * @return list of recorded aliases on the keyStore
     */
    internal fun getAliases() : List<String> {
        // Collections.list copies the enumeration, so reset can delete entries while walking the
        // returned list.
        keyStore?.aliases()?.let {
            return Collections.list(it)
        }

        // An unavailable keystore reports no aliases, so reset does nothing rather than failing.
        return emptyList()
    }

    /**
     * False both when the alias is absent and when the keystore could not be loaded.
     */
    internal fun contains(alias: String): Boolean = keyStore?.containsAlias(alias) ?: false

    internal fun delete(alias: String) {
        keyStore?.deleteEntry(alias)
    }

}
