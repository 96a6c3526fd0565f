/*
 * Converts SafetyNet results into the SDK's own models. A JWS string is split into header, payload
 * and signature, the first two are Base64-decoded and read with Gson, and the result is wrapped in
 * DeviceCheckerResult. Harmful-apps responses become HarmfulResponse, and integer status codes
 * become message text.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model.mapper

import com.rensatec.ethermobilesdk.devicechecker.exception.DeviceCheckerException
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.AttestServerHeader
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.AttestServerResponse
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulApp
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulResponse
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.SafetyNetStatusMessage
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.gson.Gson

internal fun String.jwsResultToModel(): DeviceCheckerResult<AttestServerResponse> = try {
    // A string with fewer than three dot-separated segments makes an index below throw, which ends
    // as an AttestationMappingError.
    val jwsResult = this.split("\\.".toRegex())

    val gson = Gson()

    val payload = jwsResult[1]
    val payloadDecoded = payload.base64ToByteArray()
    val safetyNetModel = gson.fromJson(String(payloadDecoded), AttestServerResponse::class.java)

    val header = jwsResult[0]
    val headerDecoded = header.base64ToByteArray()
    val headerModel = gson.fromJson(String(headerDecoded), AttestServerHeader::class.java)

    val signature = jwsResult[2]

    // copy keeps every payload field and fills only attestHeader and signature, so the signature
    // stays as the undecoded third segment.
    DeviceCheckerResult.Success(
        safetyNetModel.copy(
            attestHeader = headerModel,
            signature = signature
        )
    )
} catch (throwable: Throwable) {
    // Any failure from decoding, JSON parsing or indexing is returned as an error result instead
    // of being thrown, and only the throwable's message is kept.
    DeviceCheckerResult.Error(
        DeviceCheckerException(
            ErrorType.AttestationMappingError(
                throwable.message
            )
        )
    )
}

internal fun SafetyNetApi.HarmfulAppsResponse.toModel() = HarmfulResponse(
    harmfulApps = harmfulAppsList.map {
        // The raw SHA-256 bytes are turned into Base64 text, while the package name and category
        // pass through unchanged.
        HarmfulApp(
            apkPackageName = it.apkPackageName,
            apkSha256 = it.apkSha256.toBase64(),
            apkCategory = it.apkCategory
        )
    },
    lastScanTimestamp = lastScanTimeMs
)

/** Maps SafetyNet status codes to readable messages; unknown codes are returned as text. */
internal fun Int.mapSafetyNerStatusCodeToStatusMessage(): String {
    // Codes outside the five listed fall through to their decimal text, so 16 becomes "16".
    return when (this) {
        7 -> SafetyNetStatusMessage.NetworkError.description
        12003 -> SafetyNetStatusMessage.VerifyAppsNotAvailable.description
        12004 -> SafetyNetStatusMessage.VerifyAppsInternalError.description
        12005 -> SafetyNetStatusMessage.VerifyAppsNotEnabled.description
        12006 -> SafetyNetStatusMessage.UnsupportedSdkVersion.description
        else -> this.toString()
    }
}
