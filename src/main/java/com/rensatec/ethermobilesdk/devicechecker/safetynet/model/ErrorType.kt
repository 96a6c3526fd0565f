/*
 * Closed set of SafetyNet failure kinds; because ErrorType is sealed, a when over it can cover
 * every case without an else branch.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

/**
 * Describes the type of error of a SafetyNet attestation.
 */
sealed class ErrorType(
    val description: String
){
    /**
     * This is the only case whose message is left out of description, so its description never
     * changes.
     */
    data class SafetyNetApiKeyInvalid(
        val message: String? = null) :
        ErrorType("A valid Google Api Key is needed to call this method.")

    /**
     * Each description template is evaluated once, at construction; the default "" appends
     * nothing, while an explicit null is rendered as the text null.
     */
    data class GooglePlayServicesNotAvailable(
        val message: String? = ""
    ) : ErrorType("Update device Google Play Services to use SafetyNet Api. $message")

    data class GoogleSafetyNetError(
        val statusCode: Int,
        val statusMessage: String? = ""
    ) : ErrorType("An $statusCode error with Google Play SafetyNet has occurred. $statusMessage")

    data class AttestationMappingError(
        val message: String? = ""
    ) : ErrorType("An error occurred mapping Google Server Attestation response. $message")

    data class UnknownError(
        val message: String? = ""
    ) : ErrorType("An unknown error has occurred. $message")
}
