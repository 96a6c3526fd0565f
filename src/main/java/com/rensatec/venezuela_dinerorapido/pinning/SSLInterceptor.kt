/*
 * Checks TLS connections against a pinned certificate. The constructor builds a pinning client
 * from a certificate resource id. verifyConnection wraps each session's host, peer certificates
 * and cipher suite in SSLPiningDataProvider and reports whether that client accepts them, while
 * requests and responses are left unchanged.
 */
package com.rensatec.venezuela_dinerorapido.pinning

import android.content.Context
import com.rensatec.ethermobilesdk.sslpinning.SslPinningApi
import com.rensatec.ethermobilesdk.sslpinning.SslPinningApiClient
import com.rensatec.ethermobilesdk.sslpinning.SslPinningApiConfig
import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.response.MutableNetworkResponse
import com.rensatec.sl.ar.android.sslpinning.exception.InitializationException
import com.rensatec.sl.ar.android.sslpinning.exception.SSLPinningException
import com.rensatec.sl.ar.android.sslpinning.net.SSLPinningConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

    class SSLInterceptor @Throws(InitializationException::class) constructor(
        private val context: Context,
        certificateResourceId: Int
    ) : NetworkInterceptor {

        /**
         * Built once per interceptor from the application context rather than the passed one;
         * building it can throw InitializationException, which the constructor declares.
         */
        private val sslPinningClient: SslPinningApiClient = SslPinningApi(
            SslPinningApiConfig(certificateResourceId)
        ).createClient(context.applicationContext)

        @Throws(SSLPinningException::class, SSLPeerUnverifiedException::class)
        override fun verifyConnection(host: String, sslSession: SSLSession): Boolean {
            val connection: SSLPinningConnection = SSLPiningDataProvider(
                host,
                sslSession.peerCertificates,
                sslSession.cipherSuite
            )
            return sslPinningClient.verifyConnection(connection).isSuccess
        }

        override fun onRequest(request: MutableNetworkRequest) {}

        override fun onResponse(response: MutableNetworkResponse) {}
    }
