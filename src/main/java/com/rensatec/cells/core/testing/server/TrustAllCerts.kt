/*
 * Provides an X509TrustManager whose checks return without throwing for any chain, so every client
 * and server certificate is accepted; it names no accepted issuers.
 */
package com.rensatec.cells.core.testing.server

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts every certificate: for clients of the test kit's local mock server only.
 */
val trustAllCerts: X509TrustManager = object : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
