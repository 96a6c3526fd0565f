/*
 * Derives a symmetric key from a password. The salt is either taken from the attributes or
 * generated with SecureRandom. The password and salt go through a PBEKeySpec into a
 * SecretKeyFactory, and the derived bytes are rewrapped as a SecretKeySpec under a second
 * algorithm name. The key and the salt used are returned together, so the same key can be derived
 * again. Failures reach callers as TokenException built with ERROR_GENERATING_PASSWORD, and the
 * description varies by cause.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator.impl

import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import com.rensatec.ethermobilesdk.cipher.token.model.SecretKeyBundle
import com.rensatec.ethermobilesdk.cipher.token.model.SecretKeyGeneratorAttributes
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class SecretKeyGeneratorImpl {
    // region Constants
    companion object {
        /**
         * Used when the attributes carry neither an explicit salt nor a positive saltLength.
         */
        internal const val ERROR_DESCRIPTION_NO_SALT =
            "Salt algorithm is mandatory and salt length must be longer than zero"
        /**
         * Format template whose %s is filled with the missing parameter's name, e.g. "password".
         */
        internal const val ERROR_PARAMETER_MANDATORY = "Parameter '%s' is mandatory"
        internal const val ERROR_GENERATING_PASSWORD = "ERROR_GENERATING_PASSWORD"
        /**
         * Used as the description text for salt failures; the TokenException's second argument is
         * still ERROR_GENERATING_PASSWORD.
         */
        internal const val ERROR_GENERATING_SALT = "ERROR_GENERATING_SALT"
    }
    // endregion

    // region Public methods
    @Throws(TokenException::class)
    fun generateSecretKey(
        password: String, attributes: SecretKeyGeneratorAttributes
    ): SecretKeyBundle {
        // This check runs before the try block, so its TokenException propagates unchanged; only
        // emptiness is checked, so a password made of spaces passes.
        if (password.isEmpty()) {
            throw TokenException(
                InvalidKeyException(),
                ERROR_GENERATING_PASSWORD,
                String.format(ERROR_PARAMETER_MANDATORY, "password")
            )
        }
        try {
            // An explicit salt takes precedence over generation. With salt null and saltLength 16,
            // a fresh 16-byte salt is generated; with salt null and saltLength 0, the no-salt
            // error is thrown. A non-null but empty salt is passed on and rejected later by
            // PBEKeySpec.
            val salt: ByteArray = when {
                attributes.salt != null -> attributes.salt
                attributes.saltLength > 0 -> generateSalt(
                    attributes.saltLength,
                    attributes.saltSeed
                )
                else -> throw TokenException(
                    Exception(),
                    ERROR_GENERATING_PASSWORD,
                    ERROR_DESCRIPTION_NO_SALT
                )
            }
            // The key is derived from the salt that is returned with it
            return SecretKeyBundle(
                getEncryptedPassword(
                    password,
                    salt,
                    attributes
                ),
                salt
            )
        } catch (e: Exception) {
            // TokenExceptions from the salt branch or generateSalt are rethrown as they are, so
            // they are not wrapped twice; any other failure, such as an unknown algorithm, gets
            // its own message as the description.
            throw if (e is TokenException) e else e.toTokenException()
        }
    }

    /**
     * Also callable on its own. A null seed gives a default SecureRandom; otherwise the generator
     * is constructed from the given seed bytes.
     */
    @Throws(TokenException::class)
    fun generateSalt(saltLength: Int, seed: ByteArray?): ByteArray {
        try {
            val secureRandom = seed?.let {
                SecureRandom(it)
            } ?: run {
                SecureRandom()
            }
            // The inner return exits generateSalt with the filled array. A negative saltLength
            // makes ByteArray throw, which is wrapped below; zero yields an empty array.
            return ByteArray(saltLength).let {
                secureRandom.nextBytes(it)
                return it
            }
        } catch (e: Exception) {
            throw e.toTokenException(ERROR_GENERATING_SALT)
        }
    }
    // endregion

    // region Private methods
    private fun getEncryptedPassword(
        password: String, salt: ByteArray, attributes: SecretKeyGeneratorAttributes
    ): SecretKey = with(attributes) {
        // The password is converted to chars for PBEKeySpec, where keyLength is in bits, so 256
        // asks for 32 bytes. The factory's key is reduced to its encoded bytes and rewrapped, so
        // the returned key reports keySpecAlgorithm rather than keyFactoryAlgorithm.
        password.toCharArray().let {
            generateSecretKey(generatePBEKeySpec(it, salt, iterations, keyLength), keyFactoryAlgorithm).encoded.run {
                generateSecretKeySpec(this, keySpecAlgorithm)
            }
        }
    }

    /**
     * PBEKeySpec rejects an empty salt and a non-positive iteration count or key length with
     * IllegalArgumentException, which toTokenException turns into a description.
     */
    private fun generatePBEKeySpec(
        password: CharArray,
        salt: ByteArray,
        iterations: Int,
        keyLength: Int
    ) = PBEKeySpec(password, salt, iterations, keyLength)

    /**
     * getInstance throws NoSuchAlgorithmException for an unknown factory name, and generateSecret
     * throws InvalidKeySpecException when the factory cannot use the spec.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun generateSecretKey(
        pbeKeySpec: PBEKeySpec,
        algorithm: String
    ): SecretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(pbeKeySpec)

    private fun generateSecretKeySpec(secretEncoded: ByteArray, algorithm: String) =
        SecretKeySpec(secretEncoded, algorithm)

    /**
     * Without msg, the description is the exception's own message; if that is null, a fixed
     * fallback text is used instead.
     */
    private fun Exception.toTokenException(msg: String? = null): TokenException {
        return TokenException(this, ERROR_GENERATING_PASSWORD, msg ?: run {
            when (this) {
                is NoSuchAlgorithmException, is InvalidKeySpecException, is IllegalArgumentException -> this.message
                    ?: "Error generating password."
                else -> this.message ?: "Unknown error."
            }
        })
    }
    // endregion
}
