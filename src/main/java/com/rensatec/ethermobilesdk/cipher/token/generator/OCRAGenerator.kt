/*
 * Produces an OCRA token string by passing every argument unchanged to a new OCRAGeneratorImpl.
 * Any exception it throws, including its TokenException, is caught and returned as
 * CipherResult.Error, so callers check the result instead of catching exceptions.
 */
package com.rensatec.ethermobilesdk.cipher.token.generator

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.token.generator.impl.OCRAGeneratorImpl

object OCRAGenerator {

    fun getOcra(
        challenge: String,
        seed: ByteArray,
        timeIncrement: Int,
        timeDrift: Int,
        ocraSuite: String,
        currentTimeInMillis: Long
    ): CipherResult<String> = try {
        CipherResult.Success(
            OCRAGeneratorImpl().getOcra(
                challenge,
                seed,
                timeIncrement,
                timeDrift,
                ocraSuite,
                currentTimeInMillis
            )
        )
    } catch (exception: Exception) {
        CipherResult.Error(exception)
    }
}
