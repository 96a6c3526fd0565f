/*
 * Offers result-returning entry points for RSA key work: generating key pairs, building a public
 * key from modulus and exponent, and decoding stored keys. Each method creates a new
 * RSAKeyGeneratorImpl for the call, so no state is shared between calls. Any exception, including
 * the TokenException the impl throws with its error code, becomes CipherResult.Error.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.token.generator.impl.RSAKeyGeneratorImpl
import java.math.BigInteger
import java.security.KeyPair
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

object RSAKeyGenerator {
    fun generateRSAKeyPair(algorithm: String, length: Int): CipherResult<KeyPair> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().generateRSAKeyPair(algorithm, length))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    /**
     * With an explicit exponent, for example 2048 bits and 65537, the impl builds an
     * RSAKeyGenParameterSpec, and a combination the provider rejects comes back as Error.
     */
    fun generateRSAKeyPair(
        algorithm: String,
        length: Int,
        publicKeyExponent: BigInteger
    ): CipherResult<KeyPair> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().generateRSAKeyPair(algorithm, length, publicKeyExponent))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    fun generateRSAPublicKey(
        algorithm: String,
        modulus: BigInteger,
        publicExponent: BigInteger
    ): CipherResult<RSAPublicKey> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().generateRSAPublicKey(algorithm, modulus, publicExponent))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    fun loadPublicKey(algorithm: String, bytes: ByteArray): CipherResult<RSAPublicKey> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().loadPublicKey(algorithm, bytes))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    fun loadPrivateKey(algorithm: String, bytes: ByteArray): CipherResult<RSAPrivateKey> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().loadPrivateKey(algorithm, bytes))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    /**
     * Reads a Java-serialized RSAPrivateKey object from the file at this path, not encoded key
     * bytes; use loadPrivateKey for PKCS#8 bytes.
     */
    fun loadPrivateKeyFromFile(keyFile: String): CipherResult<RSAPrivateKey> = try {
        CipherResult.Success(RSAKeyGeneratorImpl().loadPrivateKeyFromFile(keyFile))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }
}
