/*
 * Runs five independent checks on an attestation response and always packs their booleans into a
 * Success. Domain looks at the header's leaf certificate, nonce compares the response with the
 * bytes this request sent, time compares the response timestamp with the device clock, and the two
 * APK checks hash this app's signing certificates and its installed APK file and compare them with
 * the digests the response reports.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.verifier

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToX509Certificate
import com.rensatec.ethermobilesdk.devicechecker.extension.getSubjectAlternativeNamesBy
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.AttestServerResponse
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.AttestVerification
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFile
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFileInputStream
import com.rensatec.ethermobilesdk.devicechecker.util.EtherPackageInfo
import java.security.MessageDigest
import kotlin.math.abs

/**
 * Checks an attestation response against the request it answers ([nonce]) and against this app:
 * who issued it, when, and for which APK and signing certificates. Each check is reported on its
 * own; a response that can't be read throws.
 */
internal class Verifier(
    private val context: Context,
    private val attestResponse: AttestServerResponse,
    private val nonce: ByteArray
) {

    /**
     * All five checks run in the order written; one that fails doesn't stop the others.
     */
    fun verify(): DeviceCheckerResult<AttestVerification> = DeviceCheckerResult.Success(
        AttestVerification(
            isValidDomain = isValidDomain(),
            isValidNonce = isValidNonce(),
            isValidResponseTime = isValidResponseTime(),
            isValidApkSignature = isValidApkSignature(),
            isValidApkDigest = isValidApkDigest()
        )
    )

    // The leaf certificate of the chain that signed the response must be issued to the attestation host.
    internal fun isValidDomain(): Boolean {
        // An empty certificate chain fails the check instead of throwing.
        val leafCertificate = attestResponse.attestHeader.x509Certificates.firstOrNull() ?: return false
        // Host names are compared ignoring case, so ATTEST.ANDROID.COM also passes.
        return leafCertificate.base64ToX509Certificate().getSubjectAlternativeNamesBy()
            .any { it.equals(ATTEST_HOST, ignoreCase = true) }
    }

    // The response carries the request's nonce in Base64.
    internal fun isValidNonce(): Boolean = attestResponse.nonce == nonce.toBase64()

    /**
     * The tolerance works both ways in milliseconds: a timestamp 9 minutes behind or ahead of the
     * device clock passes, 11 minutes does not.
     */
    internal fun isValidResponseTime(): Boolean =
        abs(System.currentTimeMillis() - attestResponse.timestamp) <= RESPONSE_TIME_TOLERANCE_MS

    // Same set of signing certificates (SHA-256, Base64) as this app's.
    internal fun isValidApkSignature(): Boolean {
        // The flag must match the field that EtherPackageInfo.signatures reads on the same API
        // level, or the list comes back empty.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
        // Each certificate's bytes are hashed with SHA-256 and Base64-encoded before comparison.
        val appDigests = EtherPackageInfo(packageInfo).signatures.map {
            MessageDigest.getInstance(SHA_256).digest(it.toByteArray()).toBase64()
        }
        // Set comparison ignores order and duplicates; an app with no readable certificates fails
        // instead of matching an empty list in the response.
        return appDigests.isNotEmpty() && appDigests.toSet() == attestResponse.apkCertificateDigestSha256.toSet()
    }

    // SHA-256 (Base64) of this app's APK.
    internal fun isValidApkDigest(): Boolean =
        attestResponse.apkDigestSha256 ==
            EtherFileInputStream(EtherFile(context.packageCodePath)).digest(SHA_256).toBase64()

    companion object {
        const val ATTEST_HOST = "attest.android.com"
        const val SHA_256 = "SHA-256"

        /** How far the response's timestamp may be from this device's clock. */
        const val RESPONSE_TIME_TOLERANCE_MS = 10 * 60 * 1000L
    }
}
