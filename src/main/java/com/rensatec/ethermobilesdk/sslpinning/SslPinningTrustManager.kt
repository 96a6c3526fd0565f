/*
 * Decides whether a TLS server is trusted by handing its certificate chain, host and cipher suite
 * to a pinning client, and fails the handshake on any pinning error. All three server checks
 * funnel into one private check that needs the handshake session for the host. The pinning client
 * is built on first use, and that outcome, success or failure, is reused by every later handshake.
 * Client certificates are always refused.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.content.Context
import com.rensatec.ethermobilesdk.pinning.model.result.PinningResult
import com.rensatec.sl.ar.android.sslpinning.net.SSLPinningConnection
import java.net.Socket
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509ExtendedTrustManager

/**
 * Trusts a server only as far as the pinning catalog allows its host and chain. The catalog is
 * loaded at the first handshake; a catalog that can't be loaded (or is refused) fails every one.
 */
class SslPinningTrustManager(context: Context, config: SslPinningApiConfig) : X509ExtendedTrustManager() {

    /**
     * Built once, since lazy is synchronized by default; a failed build stays in the Result and is
     * never retried.
     */
    private val client by lazy { runCatching { SslPinningApi(config).createClient(context.applicationContext) } }

    /**
     * A socket that isn't an SSLSocket yields no session, so the check fails for lack of a host.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket) =
        check(chain, (socket as? SSLSocket)?.handshakeSession)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine) =
        check(chain, engine.handshakeSession)

    /**
     * With no socket or engine there is no session, so this form always throws.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = check(chain, null)

    private fun check(chain: Array<X509Certificate>, session: SSLSession?) {
        val host = session?.peerHost ?: throw CertificateException("No host to check the pins of")
        val client = client.getOrElse { throw CertificateException(it.message, it) }
        val connection = object : SSLPinningConnection {
            override fun getURL() = URL("https://$host")
            // Kotlin arrays are invariant, so the X509 chain is copied into a new Certificate
            // array.
            override fun getServerCertificates(): Array<Certificate> = arrayOf(*chain)
            override fun getCipherSuite(): String = session.cipherSuite
        }
        val result = client.verifyConnection(connection)
        // Only an Error result rejects; any other result lets the handshake go on.
        if (result is PinningResult.Error) throw CertificateException(result.type.description, result.cause)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket) =
        throw CertificateException("Client certificates are not checked")

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine) =
        throw CertificateException("Client certificates are not checked")

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        throw CertificateException("Client certificates are not checked")

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
