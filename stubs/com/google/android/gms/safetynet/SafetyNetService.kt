/*
 * Stand-in for the SafetyNet service that Play services runs on the device (attestation, Verify
 * Apps, harmful-apps scan). What it knows - whether Verify Apps is on, the APKs it flags as harmful,
 * the key and certificate chain that sign attestations, the device's integrity verdict - is set by
 * whoever plays the device; its answers are worked out from that and from the app that asks.
 */
package com.google.android.gms.safetynet

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.X509Certificate

object SafetyNetService {
    private const val VERIFY_APPS_NOT_ENABLED = 12005

    var verifyAppsEnabled = false

    /** Verify Apps' verdicts: SHA-256 of an APK (lowercase hex) to its harmful-app category. */
    val harmfulApks = mutableMapOf<String, Int>()

    /** Key of the attestation host; without one the service can't be reached. */
    var attestationKey: PrivateKey? = null

    /** Certificate chain of [attestationKey], leaf first. */
    var attestationChain: List<X509Certificate> = emptyList()

    var basicIntegrity = true
    var ctsProfileMatch = true

    fun reset() {
        verifyAppsEnabled = false
        harmfulApks.clear()
        attestationKey = null
        attestationChain = emptyList()
        basicIntegrity = true
        ctsProfileMatch = true
    }

    /** The user is asked and accepts. */
    internal fun enableVerifyApps(): Boolean {
        verifyAppsEnabled = true
        return true
    }

    /** Scans the installed APKs that can be read against [harmfulApks]. */
    internal fun listHarmfulApps(context: Context): SafetyNetApi.HarmfulAppsResponse {
        if (!verifyAppsEnabled) throw ApiException(Status(VERIFY_APPS_NOT_ENABLED))
        val harmfulApps = context.packageManager.getInstalledPackages(0).mapNotNull { packageInfo ->
            val apk = packageInfo.applicationInfo?.sourceDir?.let(::File)?.takeIf { it.isFile }
                ?: return@mapNotNull null
            val apkSha256 = sha256(apk.readBytes())
            val hex = apkSha256.joinToString("") { "%02x".format(it) }
            harmfulApks[hex]?.let { category -> HarmfulAppsData(packageInfo.packageName, apkSha256, category) }
        }
        return SafetyNetApi.HarmfulAppsResponse(harmfulApps, System.currentTimeMillis())
    }

    /** A JWS signed with [attestationKey] (RS256) on the calling app, its APK and this device. */
    internal fun attest(context: Context, nonce: ByteArray): String {
        val key = attestationKey ?: throw ApiException(Status(CommonStatusCodes.NETWORK_ERROR))
        val header = JSONObject()
            .put("alg", "RS256")
            .put("x5c", JSONArray(attestationChain.map { base64(it.encoded) }))
        val payload = JSONObject()
            .put("nonce", base64(nonce))
            .put("timestampMs", System.currentTimeMillis())
            .put("apkPackageName", context.packageName)
            .put("apkDigestSha256", base64(sha256(File(context.packageCodePath).readBytes())))
            .put("apkCertificateDigestSha256", JSONArray(signingCertificates(context).map { base64(sha256(it)) }))
            .put("ctsProfileMatch", ctsProfileMatch)
            .put("basicIntegrity", basicIntegrity)
            .put("evaluationType", "BASIC")
        val signingInput = base64Url(header.toString().toByteArray()) + "." + base64Url(payload.toString().toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(key)
            update(signingInput.toByteArray())
            sign()
        }
        return signingInput + "." + base64Url(signature)
    }

    private fun signingCertificates(context: Context): List<ByteArray> {
        val packageManager = context.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        return signatures.orEmpty().map { it.toByteArray() }
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun base64Url(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
