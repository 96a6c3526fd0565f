/*
 * String helpers for case-insensitive matching, Base64 decoding chosen by API level, X.509
 * certificate parsing and null-or-empty checks that raise DeviceCheckerException.
 */
package com.rensatec.ethermobilesdk.devicechecker.extension

import android.os.Build

import com.rensatec.ethermobilesdk.devicechecker.exception.DeviceCheckerException
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType

import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Locale

private const val X_509 = "X.509"

/**
 * Only the receiver is lowercased, so data must already be lowercase: "Magisk" contains "magisk"
 * is true, but with "Magisk" as data it is false.
 */
internal fun String.toLowerCaseContains(data: String): Boolean =
    this.lowercase(Locale.getDefault()).contains(data)

internal fun String.base64ToByteArray(): ByteArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getDecoder().decode(this)
    } else {
        android.util.Base64.decode(this, android.util.Base64.NO_WRAP)
    }
}

@Throws(CertificateException::class)
internal fun String.base64ToX509Certificate(): X509Certificate {
    // Every failure, including blank input, bad Base64 or a non-X.509 certificate, is rethrown as
    // CertificateException with only the original message.
    try {
        if (this.trim().isEmpty())
            throw CertificateException("Certificate is empty.")
        val inputStream = ByteArrayInputStream(this.base64ToByteArray())
        return when (val certificate = CertificateFactory.getInstance(X_509)
            .generateCertificate(inputStream)) {
            is X509Certificate -> certificate
            else -> throw CertificateException()
        }
    } catch (e: Throwable) {
        throw CertificateException(e.message)
    }
}

@Throws(DeviceCheckerException::class)
internal fun String?.apiKeyOrException(): String {
    if (this.isNullOrEmpty()) throwError(ErrorType.SafetyNetApiKeyInvalid())
    // The smart cast to String holds because throwError returns Nothing.
    return this
}

@Throws(DeviceCheckerException::class)
internal fun String?.jwsOrException(): String {
    if (this.isNullOrEmpty()) throwError(
        ErrorType.AttestationMappingError("JWS is null or empty.")
    )
    return this
}
