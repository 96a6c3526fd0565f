package com.rensatec.ethermobilesdk.pinning.model.result

import java.util.Date

/**
 * Type class for enumerating some error states.
 *
 * @param description [String] description of the error.
 */
sealed class ErrorType(val description: String) {

    /**
     * This type is used when something wrong happens during the catalog configuration.
     */
    object ConfigurationValidationFailed: ErrorType("Cannot verify the catalog file.")

    /**
     * This type is used when the signature is not present.
     */
    object SignatureIsNotPresent: ErrorType("Error signature is not present.")

    /**
     * This type is used when there is an exception during the catalog update.
     *
     * @param cause the cause [Throwable] object.
     */
    data class UpdateCatalogError(val cause: Throwable): ErrorType("There has been an error updating the catalog. ${cause.localizedMessage}")

    /**
     * This type is used when the host common name is not found.
     *
     * @param host [String] with the host.
     */
    data class HostCommonNameNotFound(val host: String): ErrorType("Certificate for host [$host] doesn't " +
            "contain CN or DNS subjectAlt")

    /**
     * This type is used when the host has not matched the required certificate.
     *
     * @param host [String] with the host.
     * @param certificate [String] the certificate non-matching name.
     */
    data class HostNoMatch(val host: String, val certificate: String): ErrorType("Hostname verification " +
            "failed for host [$host] against [$certificate].")

    /**
     * This type is used when the server certificate does not exist or it is not found.
     */
    object HostServerCertificatesNotFound: ErrorType("Server certificates list is empty")

    /**
     * This type is used when an unknown exception happened during the hostname validation.
     */
    object HostUnknownError: ErrorType("An unexpected error has happened while trying to verify " +
            "the hostname")

    /**
     * This type is used when no [X509TrustManager] can be found for the trust verifier to work.
     */
    object TrustMangerNotAvailable: ErrorType("Error initialising verifier. No X509TrustManager " +
            "implementations available.")

    /**
     * This type is used when the failed handshake certificate date is not valid yet.
     *
     * @param date the [Date] from which the certificate becomes valid.
     */
    data class TrustDateBeforeValidity(val date: Date): ErrorType("Certificate not valid until $date")

    /**
     * This type is used when the failed handshake certificate already has expired.
     *
     * @param date the certificate expiration [Date] field.
     */
    data class TrustDateAfterValidity(val date: Date): ErrorType("Certificate expired on $date")

    /**
     * This type is used when an unknown exception has happened during the trust verification.
     */
    object TrustUnknownError: ErrorType("An unexpected error has happened while trying to verify the " +
            "server trust")

    /**
     * This type is used when a general handshake error happened during the trust verification.
     */
    data class TrustServerHandshakeError(val message: String): ErrorType(message)

    /**
     * This type is used when an exception has happened during the trust verifier creation.
     *
     * @param message optional [String] with the error message.
     */
    data class TrustVerifierInitError(val message: String?): ErrorType(message ?: "Trust verifier is not available")
}
