/*
 * Runs OkHttpNetworkWorker against a local MockWebServer over TLS, with a catalog signed at test
 * time that pins the server's host name to one certificate. A private root signs each server
 * certificate, so two certificates for the same host differ while both chain to the same root. The
 * tests show that the pinned certificate is accepted, any other fails the handshake, and a host
 * missing from the catalog is refused with HostNoMatch.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rensatec.cells.core.testing.rule.MockConnectivityManager
import com.rensatec.ethermobilesdk.cipher.error.TrustVerifierErrorType
import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningGlobalEnvironment
import com.rensatec.ethermobilesdk.pinning.model.result.ErrorType
import com.rensatec.network.exceptions.SslConnectionException
import com.rensatec.network.impl.OkHttpNetworkWorker
import com.rensatec.network.model.pinning.PinningCatalog
import com.rensatec.network.model.request.request
import com.rensatec.venezuela_dinerorapido.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinningWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * The root for every server certificate here; certificateAuthority(0) allows no intermediate
     * CA below it.
     */
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()

    @Before
    fun setUp() {
        // Empties the in-memory key store before the worker can use it.
        FakeAndroidKeyStore.install()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun serverCertificate() = HeldCertificate.Builder()
        .addSubjectAlternativeName(server.hostName)
        .addSubjectAlternativeName("127.0.0.1")
        .signedBy(root)
        .build()

    private fun serve(certificate: HeldCertificate) {
        // The server presents the certificate together with the root as its chain.
        val handshake = HandshakeCertificates.Builder().heldCertificate(certificate, root.certificate).build()
        server.useHttps(handshake.sslSocketFactory(), false)
        // Each serve queues one response, which the next successful request consumes.
        server.enqueue(MockResponse().setBody("pinned"))
    }

    /**
     * The worker asks for R.raw.catalog under WORK, and the wrapped context answers with the
     * signed catalog whatever the id is.
     */
    private fun worker(pinned: HeldCertificate) = OkHttpNetworkWorker(
        app.withCatalog(signedCatalog(server.hostName, pinned.certificate)),
        pinningCatalog = PinningCatalog(R.raw.catalog, "catalog", PinningGlobalEnvironment.WORK),
        connectionChecker = MockConnectivityManager()
    )

    /**
     * The exception followed by its causes, up to the first null, because the pinning errors sit
     * below the SslConnectionException.
     */
    private fun Throwable.causes() = generateSequence(this) { it.cause }

    @Test
    fun `a pinned host goes through over its pinned certificate and fails over another`() {
        val pinned = serverCertificate()
        serve(pinned)
        assertEquals("pinned", worker(pinned).execute(request { url = server.url("/").toString() }).body.string())

        // A new certificate for the same host from the same root is valid by CA trust but is not
        // the pinned one.
        serve(serverCertificate())
        val error = assertThrows(SslConnectionException::class.java) {
            worker(pinned).execute(request { url = server.url("/").toString() })
        }
        assertTrue(error.causes().any { it is TrustVerifierErrorType.TrustServerHandshakeError })
    }

    @Test
    fun `a host the catalog doesn't name is refused`() {
        val pinned = serverCertificate()
        serve(pinned)
        val error = assertThrows(SslConnectionException::class.java) {
            worker(pinned).execute(request { url = "https://127.0.0.1:${server.port}/" })
        }
        // The expected message carries the host and the subject DN of the certificate served,
        // which here is the pinned one.
        val expected = ErrorType.HostNoMatch("127.0.0.1", pinned.certificate.subjectX500Principal.name).description
        assertTrue(error.causes().any { it.message == expected })
    }
}
