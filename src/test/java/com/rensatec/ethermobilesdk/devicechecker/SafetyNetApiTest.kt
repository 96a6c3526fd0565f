/*
 * Tests SafetyNetApi attestation, the verify-apps switch and harmful-app listing against
 * SafetyNetService, whose state the tests set directly: the attestation key and chain, the
 * verify-apps flag and a map of flagged APK digests. Each test starts from reset state, with Play
 * services mocked as available and the app signed by a freshly generated certificate. attest
 * yields a Jws holding the raw token and the nonce it sent. parse decodes the payload. verify
 * returns five flags: the first drops when the signing certificate names another host, and the
 * second drops when the nonce differs.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNetService
import com.rensatec.ethermobilesdk.devicechecker.exception.DeviceCheckerException
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.model.getOrThrow
import com.rensatec.ethermobilesdk.devicechecker.safetynet.SafetyNetApi
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.AttestVerification
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulApp
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.Jws
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.SafetyNetStatusMessage
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.unmockkAll
import kotlinx.coroutines.runBlocking
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SafetyNetApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Any non-empty key does here; an empty one is refused with SafetyNetApiKeyInvalid.
     */
    private val safetyNet = SafetyNetApi(app, "api-key")

    @Before
    fun deviceWithPlayServices() {
        // SafetyNetService fields outlive a test, so state from earlier tests is cleared first.
        SafetyNetService.reset()
        val availability = mockk<GoogleApiAvailability> {
            every { isGooglePlayServicesAvailable(any()) } returns ConnectionResult.SUCCESS
        }
        // The static mock makes every getInstance call return the mocked availability; unmockkAll
        // in unmock, and once inside a test, restores the real lookup.
        mockkStatic(GoogleApiAvailability::class)
        every { GoogleApiAvailability.getInstance() } returns availability

        // This app is signed with its own certificate.
        val appCertificate = HeldCertificate.Builder().commonName("app").build().certificate
        // The signing info is written into the package's internal info, which later PackageManager
        // lookups return, as one signature made from the certificate's DER bytes.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(appCertificate.encoded))) }
    }

    @After
    fun unmock() {
        unmockkAll()
    }

    private fun attestationHost(host: String) {
        // An RSA 2048 certificate whose subject alternative name is host; its private key signs
        // attestations and it alone forms the chain, so each test chooses which host the response
        // appears signed by.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(host).rsa2048().build()
        SafetyNetService.attestationKey = certificate.keyPair.private
        SafetyNetService.attestationChain = listOf(certificate.certificate)
    }

    /**
     * Unwraps the ErrorType of a failed result; a Success, or an Error carrying another exception,
     * throws ClassCastException and so fails the test.
     */
    private fun errorOf(result: DeviceCheckerResult<*>): ErrorType =
        ((result as DeviceCheckerResult.Error).exception as DeviceCheckerException).error

    @Test
    fun anAttestationParsesAndVerifiesAgainstItsRequestAndThisApp() {
        attestationHost("attest.android.com")
        val jws = runBlocking { safetyNet.attest() }.getOrThrow()

        val response = jws.parse().getOrThrow()
        // The response nonce is the standard Base64 of the bytes the request sent.
        assertEquals(Base64.getEncoder().encodeToString(jws.nonce), response.nonce)
        assertEquals(app.packageName, response.apkPackageName)
        // RS256 matches the RSA key set up by attestationHost.
        assertEquals("RS256", response.attestHeader.algorithm)
        assertEquals(
            DeviceCheckerResult.Success(AttestVerification(true, true, true, true, true)),
            jws.verify(app)
        )
    }

    @Test
    fun verifyFlagsAResponseToAnotherRequestOrFromAnotherHost() {
        // A host other than attest.android.com clears only the first flag.
        attestationHost("attest.example.com")
        val jws = runBlocking { safetyNet.attest() }.getOrThrow()

        assertEquals(
            DeviceCheckerResult.Success(AttestVerification(false, true, true, true, true)),
            jws.verify(app)
        )
        // The same token paired with another 32-byte nonce no longer matches, so the second flag
        // drops as well.
        assertEquals(
            DeviceCheckerResult.Success(AttestVerification(false, false, true, true, true)),
            Jws(jws.jwsValue, ByteArray(32)).verify(app)
        )
    }

    @Test
    fun malformedJwsIsAMappingError() {
        // Without dots, the token cannot be split into the header, payload and signature of a
        // compact JWS.
        val jws = Jws("no-dots-here", ByteArray(32))
        assertTrue(errorOf(jws.parse()) is ErrorType.AttestationMappingError)
        // verify fails as a whole here rather than returning flags.
        assertTrue(jws.verify(app) is DeviceCheckerResult.Error)
    }

    @Test
    fun attestationNeedsPlayServicesAnApiKeyAndTheService() {
        // Without attestationHost, the call fails with status 7 and the NetworkError description.
        assertEquals(
            ErrorType.GoogleSafetyNetError(7, SafetyNetStatusMessage.NetworkError.description),
            errorOf(runBlocking { safetyNet.attest() })
        )
        assertEquals(ErrorType.SafetyNetApiKeyInvalid(), errorOf(runBlocking { SafetyNetApi(app, "").attest() }))

        // Without the static mock, the real availability check does not report success under
        // Robolectric, so attest fails before reaching the service.
        unmockkAll()
        assertEquals(ErrorType.GooglePlayServicesNotAvailable(), errorOf(runBlocking { safetyNet.attest() }))
    }

    @Test
    fun harmfulAppsNeedVerifyAppsAndListTheFlaggedApks() {
        // Verify apps is off after reset, so the listing fails with status 12005.
        assertEquals(
            ErrorType.GoogleSafetyNetError(12005, SafetyNetStatusMessage.VerifyAppsNotEnabled.description),
            errorOf(runBlocking { safetyNet.harmfulApps() })
        )
        assertEquals(DeviceCheckerResult.Success(false), runBlocking { safetyNet.isVerifyAppsEnabled() })
        // enableVerifyApps reports true, and the flag stays on for the next query.
        assertEquals(DeviceCheckerResult.Success(true), runBlocking { safetyNet.enableVerifyApps() })
        assertEquals(DeviceCheckerResult.Success(true), runBlocking { safetyNet.isVerifyAppsEnabled() })

        val badApk = install("com.bad.app", "trojan")
        install("com.good.app", "notes")
        val badSha256 = MessageDigest.getInstance("SHA-256").digest(badApk.readBytes())
        // harmfulApks is keyed by the lowercase hex SHA-256 of the APK file; the value is the
        // category reported back.
        SafetyNetService.harmfulApks[badSha256.joinToString("") { "%02x".format(it) }] = 3

        val response = runBlocking { safetyNet.harmfulApps() }.getOrThrow()
        // Only the flagged APK is listed, with its digest in standard Base64 instead of hex: the
        // same 32 bytes are 64 hex characters in the key and 44 Base64 characters here.
        assertEquals(
            listOf(HarmfulApp("com.bad.app", Base64.getEncoder().encodeToString(badSha256), 3)),
            response.harmfulApps
        )
        // The scan time only needs to be set, not to be any particular time.
        assertTrue(response.lastScanTimestamp > 0)
    }

    private fun install(name: String, content: String): File {
        // A few bytes of text are enough, since only the file's digest and its sourceDir path
        // matter; deleteOnExit removes the file when the JVM stops.
        val apk = File.createTempFile(name, ".apk").apply { writeText(content); deleteOnExit() }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = apk.path }
        })
        return apk
    }
}
