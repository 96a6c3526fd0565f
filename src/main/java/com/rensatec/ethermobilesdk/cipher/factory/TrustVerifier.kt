package com.rensatec.ethermobilesdk.cipher.factory

import com.rensatec.ethermobilesdk.cipher.error.TrustVerifierErrorType
import com.rensatec.ethermobilesdk.cipher.extension.trustMessage
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.X509TrustManager

internal fun checkServerTrust(
    chain: List<X509TrustManager>,
    x509Certificates: List<X509Certificate>,
    cipherSuite: String,
    checkTrust: Boolean = true,
    checkDates: Boolean = true
) {
    // Runs every trust manager against the server certificates
    val trustResult = runCatching {
        // Stops at the first trust manager that throws; later managers are not consulted once one
        // rejects the chain.
        chain.forEach {
            it.checkServerTrusted(x509Certificates.toTypedArray(), cipherSuite)
        }
    }

    // Any failure is rewrapped so callers see only a handshake error, with a message built from
    // the checkTrust and checkDates flags.
    trustResult.exceptionOrNull()?.let { ex ->
        throw TrustVerifierErrorType.TrustServerHandshakeError(
            message = ex.trustMessage(checkTrust, checkDates)
        )
    }
}

/**
 * Checks that the current timestamp lies within the validity period of all certificates. Throws an exception otherwise
 *
 * @param certificates Certificates to be validated
 **/
internal fun checkDates(certificates: List<X509Certificate>) {
    val currentDate = Date()
    // Certificates are checked in list order and the first out-of-range one throws, so later
    // certificates go unchecked.
    for (cert in certificates) {
        // Expiry is tested before not-yet-valid, so a certificate failing both reports expiry.
        if (currentDate.after(cert.notAfter)) throw TrustVerifierErrorType.TrustDateAfterValidity(date = cert.notAfter)
        if (currentDate.before(cert.notBefore)) throw TrustVerifierErrorType.TrustDateBeforeValidity(date = cert.notBefore)
    }
}
