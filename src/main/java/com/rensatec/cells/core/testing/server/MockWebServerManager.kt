/*
 * Runs one MockWebServer over HTTPS with a certificate held for localhost, routing every request
 * to the given dispatcher. Call start to get the base URL, and stop to shut the server down.
 */
package com.rensatec.cells.core.testing.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.net.InetAddress

/**
 * The [MockWebServerManager] accepts only one dispatcher, served over HTTPS
 * with a certificate generated for localhost.
 */
public class MockWebServerManager(private val dispatcher: Dispatcher) {

    private val localhost by lazy {
        HeldCertificate.Builder()
            .commonName("localhost")
            .addSubjectAlternativeName(InetAddress.getByName("localhost").canonicalHostName)
            .build()
            .let {
                HandshakeCertificates.Builder()
                    .heldCertificate(it)
                    .addPlatformTrustedCertificates()
                    .build()
            }
    }

    /**
     * Creating the manager forces the lazy certificate, because HTTPS is set up when the server is
     * built; false leaves tunnel-proxy mode off.
     */
    private val server: MockWebServer = MockWebServer().apply {
        useHttps(localhost.sslSocketFactory(), false)
        this.dispatcher = this@MockWebServerManager.dispatcher
    }

    public fun start(): String {
        server.start()
        // Strips the trailing slash from the root URL so callers can append paths that begin with
        // a slash.
        return server.url("/").toString().removeSuffix("/")
    }

    public fun stop() {
        server.shutdown()
    }
}
