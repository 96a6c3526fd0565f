/*
 * Creates and decodes RSA keys through the JCA: KeyPairGenerator for new pairs, KeyFactory for
 * keys from a modulus and exponent or from X.509 and PKCS#8 encodings, and Java deserialization
 * for keys stored in a file. The class holds no state, so each call stands alone. Every method
 * catches any Exception and rethrows it as a TokenException that keeps the cause and carries one
 * of the companion error codes with a fixed message, so the caller sees a single exception type
 * whatever failed.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator.impl

import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.RSAPublicKeySpec
import java.security.spec.X509EncodedKeySpec

class RSAKeyGeneratorImpl {

    /**
     * length is the modulus size in bits, for example 2048, and the provider picks the public
     * exponent; an unknown algorithm or a refused size ends as ERROR_GENERATING_RSA_KEY_PAIR.
     */
    fun generateRSAKeyPair(algorithm: String, length: Int): KeyPair {
        return try {
            KeyPairGenerator.getInstance(algorithm).apply {
                initialize(length)
            }.run {
                genKeyPair()
            }
        } catch (exception: Exception) {
            throw exception.toTokenException(
                ERROR_GENERATING_RSA_KEY_PAIR,
                "Error generating RSA key pair."
            )
        }
    }

    fun generateRSAKeyPair(
        algorithm: String,
        length: Int,
        publicKeyExponent: BigInteger
    ): KeyPair {
        return try {
            // The spec fixes both the modulus size and the public exponent, for example 2048 and
            // 65537 (RSAKeyGenParameterSpec.F4).
            val spec = RSAKeyGenParameterSpec(length, publicKeyExponent)
            KeyPairGenerator.getInstance(algorithm).apply {
                initialize(spec)
            }.run {
                genKeyPair()
            }
        } catch (exception: Exception) {
            throw exception.toTokenException(
                ERROR_GENERATING_RSA_KEY_PAIR,
                "Error generating RSA key pair."
            )
        }
    }

    fun generateRSAPublicKey(
        algorithm: String,
        modulus: BigInteger,
        publicKeyExponent: BigInteger
    ): RSAPublicKey {
        return try {
            val spec = RSAPublicKeySpec(modulus, publicKeyExponent)
            // If the factory returns a key that is not an RSAPublicKey, the cast throws
            // ClassCastException, which is converted like any other failure.
            KeyFactory.getInstance(algorithm).generatePublic(spec) as RSAPublicKey
        } catch (exception: Exception) {
            throw exception.toTokenException(
                ERROR_GENERATING_RSA_PUBLIC_KEY,
                "Error generating RSA public key."
            )
        }
    }

    fun loadPublicKey(algorithm: String, bytes: ByteArray): RSAPublicKey {
        return try {
            // bytes must be a DER-encoded X.509 SubjectPublicKeyInfo, the form
            // PublicKey.getEncoded returns for RSA keys.
            val spec = X509EncodedKeySpec(bytes)
            KeyFactory.getInstance(algorithm).generatePublic(spec) as RSAPublicKey
        } catch (exception: Exception) {
            throw exception.toTokenException(ERROR_GENERATING_RSA_PUBLIC_KEY, "Error loading public key.")
        }
    }

    fun loadPrivateKey(algorithm: String, bytes: ByteArray): RSAPrivateKey {
        return try {
            // bytes must be PKCS#8 DER; failures here use ERROR_GENERATING_RSA_PRIVATE_KEY, not
            // ERROR_LOADING_PRIVATE_KEY.
            val spec = PKCS8EncodedKeySpec(bytes)
            KeyFactory.getInstance(algorithm).generatePrivate(spec) as RSAPrivateKey
        } catch (exception: Exception) {
            throw exception.toTokenException(ERROR_GENERATING_RSA_PRIVATE_KEY, "Error loading private key.")
        }
    }

    fun loadPrivateKeyFromFile(keyFile: String): RSAPrivateKey {
        return try {
            // The file must hold a Java-serialized RSAPrivateKey object, and use closes the stream
            // even when reading or the cast fails.
            ObjectInputStream(FileInputStream(File(keyFile))).use { it.readObject() as RSAPrivateKey }
        } catch (exception: Exception) {
            throw exception.toTokenException(
                ERROR_LOADING_PRIVATE_KEY,
                "Error loading private key from file."
            )
        }
    }

    private fun Exception.toTokenException(errorCode: String, message: String): TokenException {
        return TokenException(exception = this, errorCode = errorCode, message = message)
    }

    companion object {
        /**
         * The constant names differ from their string values; for example,
         * ERROR_GENERATING_RSA_PUBLIC_KEY carries "ERROR_GENERATING_PUBLIC_KEY".
         */
        internal const val ERROR_GENERATING_RSA_PRIVATE_KEY = "ERROR_GENERATING_PRIVATE_KEY"
        internal const val ERROR_GENERATING_RSA_PUBLIC_KEY = "ERROR_GENERATING_PUBLIC_KEY"
        internal const val ERROR_GENERATING_RSA_KEY_PAIR = "ERROR_GENERATING_RSA_KEY_PAIR"
        internal const val ERROR_LOADING_PRIVATE_KEY = "ERROR_LOADING_PRIVATE_KEY"
    }
}
