/*
 * Pairs an IV with its ciphertext and converts them to and from the key store provider's text
 * form.
 */
package com.rensatec.ethermobilesdk.cipher.model

import com.rensatec.ethermobilesdk.cipher.keystore.provider.KeyStoreProvider.Companion.AES256_SEPARATOR
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProvider
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64

/**
 * AES output of the key store provider. As text it is "tag|iv|data" in base64, the tag naming the
 * provider (kp_23) so that KeyStoreCipher.decrypt routes it back there.
 */
class EncryptedData(val iv: ByteArray, val data: ByteArray) {

    /**
     * Each of the three parts is base64-encoded on its own, the tag included.
     */
    override fun toString(): String = listOf(AndroidKeyStoreProvider.KP_23.toByteArray(), iv, data)
        .joinToString(AES256_SEPARATOR) { it.toBase64() }

    companion object {
        /**
         * Reads "iv|data", with or without the leading tag.
         */
        fun from(data: String): EncryptedData {
            // takeLast(2) drops a leading tag when there is one. A text without a separator has
            // only one part, so parts[1] throws.
            val parts = data.split(AES256_SEPARATOR).takeLast(2)
            return EncryptedData(parts[0].base64ToByteArray(), parts[1].base64ToByteArray())
        }
    }
}
