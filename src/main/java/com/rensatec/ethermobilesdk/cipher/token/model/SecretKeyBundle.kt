/*
 * Pairs a derived key with the salt that produced it.
 */
package com.rensatec.ethermobilesdk.cipher.token.model

import javax.crypto.SecretKey

data class SecretKeyBundle(
    val key: SecretKey,
    val salt: ByteArray
) {
    /**
     * Written by hand because the generated data-class version would compare the salt array by
     * reference; here it is compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecretKeyBundle

        if (key != other.key) return false
        if (!salt.contentEquals(other.salt)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + salt.contentHashCode()
        return result
    }
}
