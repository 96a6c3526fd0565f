/*
 * Holds the parameters for password-based key derivation. Either an explicit salt is passed
 * through the primary constructor, or a salt length and seed are passed through the secondary one,
 * which leaves salt null.
 */
package com.rensatec.ethermobilesdk.cipher.token.model

data class SecretKeyGeneratorAttributes(
    val keyFactoryAlgorithm: String,
    val keySpecAlgorithm: String,
    val keyLength: Int,
    val iterations: Int,
    val salt: ByteArray?
) {
    /**
     * Stays 0 for instances built with the primary constructor, so those need a non-null salt to
     * derive a key. Because it is declared in the body, it is left out of copy(), toString() and
     * componentN(), so copy() of a secondary-constructor instance drops saltLength and saltSeed.
     */
    var saltLength: Int = 0
        private set
    var saltSeed: ByteArray? = null
        private set

    constructor(
        keyFactoryAlgorithm: String,
        keySpecAlgorithm: String,
        keyLength: Int,
        iterations: Int,
        saltLength: Int,
        saltSeed: ByteArray,
    ) : this(
        keyFactoryAlgorithm,
        keySpecAlgorithm,
        keyLength,
        iterations,
        null
    ) {
        this.saltLength = saltLength
        this.saltSeed = saltSeed
    }

    /**
     * Hand-written so that salt and saltSeed are compared by content, and so that the body
     * properties saltLength and saltSeed, which the generated version ignores, take part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecretKeyGeneratorAttributes

        if (keyFactoryAlgorithm != other.keyFactoryAlgorithm) return false
        if (keySpecAlgorithm != other.keySpecAlgorithm) return false
        if (keyLength != other.keyLength) return false
        if (iterations != other.iterations) return false
        if (salt != null) {
            if (other.salt == null) return false
            if (!salt.contentEquals(other.salt)) return false
        } else if (other.salt != null) return false
        if (saltLength != other.saltLength) return false
        if (saltSeed != null) {
            if (other.saltSeed == null) return false
            if (!saltSeed.contentEquals(other.saltSeed)) return false
        } else if (other.saltSeed != null) return false

        return true
    }

    /**
     * Mirrors equals: arrays are hashed by content, and a null array contributes 0.
     */
    override fun hashCode(): Int {
        var result = keyFactoryAlgorithm.hashCode()
        result = 31 * result + keySpecAlgorithm.hashCode()
        result = 31 * result + keyLength
        result = 31 * result + iterations
        result = 31 * result + (salt?.contentHashCode() ?: 0)
        result = 31 * result + saltLength
        result = 31 * result + (saltSeed?.contentHashCode() ?: 0)
        return result
    }
}
