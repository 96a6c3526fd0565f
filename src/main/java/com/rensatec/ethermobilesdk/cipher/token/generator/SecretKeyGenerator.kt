/*
 * Offers a result-returning layer over SecretKeyGeneratorImpl, asking it for a SecretKeyBundle
 * from a password and attributes, and for salt given a length and an optional seed that defaults
 * to null. A new impl is created per call, and any exception becomes CipherResult.Error.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.token.generator.impl.SecretKeyGeneratorImpl
import com.rensatec.ethermobilesdk.cipher.token.model.SecretKeyBundle
import com.rensatec.ethermobilesdk.cipher.token.model.SecretKeyGeneratorAttributes

object SecretKeyGenerator {
    fun generateSecretKey(
        password: String, attributes: SecretKeyGeneratorAttributes
    ): CipherResult<SecretKeyBundle> = try {
        CipherResult.Success(SecretKeyGeneratorImpl().generateSecretKey(password, attributes))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }

    fun generateSalt(saltLength: Int, seed: ByteArray? = null): CipherResult<ByteArray> = try {
        CipherResult.Success(SecretKeyGeneratorImpl().generateSalt(saltLength, seed))
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }
}
