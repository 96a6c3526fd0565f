/*
 * Hashes a string with MessageDigest and turns an unknown algorithm name into a TokenException
 * with code ERROR_HASHING_PASSWORD; other exceptions pass through unchanged.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator.impl

import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashGeneratorImpl {

    fun generateHash(text: String, algorithm: String): ByteArray {
        return try {
            // Kotlin's toByteArray encodes the text as UTF-8, so the digest covers those bytes.
            val digest = MessageDigest.getInstance(algorithm)
                .apply { update(text.toByteArray()) }
            digest.digest()
        } catch (exception: NoSuchAlgorithmException) {
            throw TokenException(exception, ERROR_HASHING_PASSWORD, "Error generating hash.")
        }
    }

    companion object {
        internal const val ERROR_HASHING_PASSWORD = "ERROR_HASHING_PASSWORD"
    }
}
