package com.rensatec.ethermobilesdk.cipher.token.generator.impl

import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import com.rensatec.ethermobilesdk.cipher.token.utils.OCRAUtils
import com.rensatec.ethermobilesdk.cipher.utils.HexadecimalCharacters
import com.rensatec.ethermobilesdk.cipher.utils.toHex
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * Builds OCRA tokens by converting seed, challenge and time to hex before calling OCRAUtils.
 */
class OCRAGeneratorImpl {

    /**
     * @param challenge           the challenge questions string.
     * @param seed                the seed token.
     * @param timeIncrement       time increment, used only for time-based OTP.
     * @param timeDrift           time drift used if time-based OTP is included in the [ocraSuite].
     * @param ocraSuite           the OCRA suite used to generate the token.
     * @param currentTimeInMillis the milliseconds since January 1, 1970, midnight UTC.
     * @return the OCRA.
     * @throws TokenException if an error occurs generating the OCRA token.
     */
    fun getOcra(
        challenge: String,
        seed: ByteArray,
        timeIncrement: Int,
        timeDrift: Int,
        ocraSuite: String,
        currentTimeInMillis: Long
    ): String {
        // Time step counter, shifted by the drift (in increments)
        val time: Long =
            (currentTimeInMillis + timeDrift * timeIncrement * 1000) / 1000 / timeIncrement.toLong()
        // Lowercase hex is produced so that all hex arguments share one case.
        val seedHex = seed.toHex(HexadecimalCharacters.LOWERCASE)

        return try {
            when {
                // Numeric challenge: its value is passed in hexadecimal
                ocraSuite.contains("QN") -> {
                    val challengeHex = BigInteger(challenge).toString(16)
                    val timeHex = time.toString(16)
                    // The counter, password and session arguments are empty, so only challenge and
                    // time feed the token.
                    OCRAUtils.generateOCRA(ocraSuite, seedHex, "", challengeHex, "", "", timeHex)
                }
                else -> {
                    // Any other suite sends the challenge's raw bytes as hex.
                    val challengeHex =
                        challenge.toByteArray().toHex(HexadecimalCharacters.LOWERCASE)
                    val timeHex = time.toString(16)
                    OCRAUtils.generateOCRA(ocraSuite, seedHex, "", challengeHex, "", "", timeHex)
                }
            }
        } catch (exception: Exception) {
            throw exception.toTokenException()
        }
    }

    /**
     * Every exception gets the same error code; the type only chooses the fallback text used when
     * it has no message.
     */
    private fun Exception.toTokenException(): TokenException {
        val message = when (this) {
            is NoSuchAlgorithmException, is IllegalArgumentException, is InvalidKeyException -> {
                this.message ?: "Error generating OCRA."
            }
            else -> {
                this.message ?: "Unknown error."
            }
        }
        return TokenException(
            exception = this,
            errorCode = ERROR_GENERATING_OCRA,
            message = message
        )
    }

    companion object {
        internal const val ERROR_GENERATING_OCRA = "ERROR_GENERATING_OCRA"
    }
}
