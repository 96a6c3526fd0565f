/*
 * Computes a digest of a string with a named algorithm, returning the bytes in
 * CipherResult.Success or any thrown exception in CipherResult.Error instead of propagating it.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.token.generator.impl.HashGeneratorImpl

object HashGenerator {
    fun generateHash(text: String, algorithm: String): CipherResult<ByteArray> {
        return try {
            CipherResult.Success(HashGeneratorImpl().generateHash(text, algorithm))
        } catch (exception: Exception) {
            CipherResult.Error(exception)
        }
    }
}
