/*
 * Defines the exception that KeyStoreCipher catches from providers and wraps in error results; its
 * defaults match NOT_AVAILABLE_EXCEPTION.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.exception

import com.rensatec.ethermobilesdk.cipher.exception.EtherCipherErrorException

/**
 * errorDescription is also passed as the Exception message.
 */
class KeyStoreCipherException(
    cause: Throwable? = null,
    override val errorCode: String = "KEYSTORE_UNAVAILABLE",
    override val errorDescription: String = "Android Keystore is unavailable"
) : Exception(errorDescription, cause), EtherCipherErrorException {
    companion object {
        val NOT_AVAILABLE_EXCEPTION = KeyStoreCipherException(
            errorCode = "KEYSTORE_UNAVAILABLE",
            errorDescription = "Android Keystore is unavailable"
        )
        /**
         * KeyStoreCipher.decrypt returns this shared instance when the decoded version tag matches
         * none of the three known provider versions.
         */
        val TAG_NOT_FOUND_EXCEPTION = KeyStoreCipherException(
            errorCode = "ENCRYPTION_TAG_NOT_FOUND",
            errorDescription = "Encryption tag not found"
        )
    }
}
