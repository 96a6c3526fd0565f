/*
 * Adapts one TLS session's host, peer certificates and cipher suite to the SSLPinningConnection
 * interface that the pinning client checks.
 */
package com.rensatec.venezuela_dinerorapido.pinning

import com.rensatec.sl.ar.android.sslpinning.net.SSLPinningConnection
import java.net.URL
import java.security.cert.Certificate

class SSLPiningDataProvider(
    private val host: String,
    private val certificates: Array<Certificate>,
    private val cipher: String,
) : SSLPinningConnection {
    override fun getURL(): URL {
        return URL("https://$host")
    }

    override fun getServerCertificates(): Array<Certificate> {
        return certificates
    }

    override fun getCipherSuite(): String {
        return cipher
    }
}
