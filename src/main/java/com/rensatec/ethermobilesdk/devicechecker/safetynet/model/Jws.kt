package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

import android.content.Context
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.model.getOrThrow
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.mapper.jwsResultToModel
import com.rensatec.ethermobilesdk.devicechecker.safetynet.verifier.Verifier

/**
 * JWS attestation result together with the nonce it was requested with.
 *
 * @property jwsValue serialized model
 * @property nonce nonce used to verify the attestation
 */
data class Jws(val jwsValue: String, val nonce: ByteArray) {

    /**
     * Returns an Error rather than throwing when the JWS is malformed; it does not check the
     * signature or the nonce.
     */
    fun parse(): DeviceCheckerResult<AttestServerResponse> = jwsValue.jwsResultToModel()

    /**
     * Parses the JWS and verifies it against [nonce].
     *
     * @return The verification result, or [DeviceCheckerResult.Error] if parsing or verification fails.
     */
    fun verify(context: Context): DeviceCheckerResult<AttestVerification> {
        return try {
            // getOrThrow turns a parse Error into an exception, so parse and verification failures
            // both reach the single catch below.
            Verifier(context, parse().getOrThrow(), nonce).verify()
        } catch (e: Throwable) {
            // Catches every Throwable, so verify never throws to the caller.
            DeviceCheckerResult.Error(e)
        }
    }
}
