/*
 * Lets code outside the worker rewrite requests and responses and veto new secure connections.
 * Interceptors run in the order added, each seeing earlier ones' changes.
 */
package com.rensatec.network.interceptor

import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.response.MutableNetworkResponse
import javax.net.ssl.SSLSession

/**
 * Sees (and may change) every request before it is sent and every response before it is returned.
 */
interface NetworkInterceptor {
    /**
     * Runs after the connectivity check; changes to url, headers, timeout or body all reach the
     * sent request.
     */
    fun onRequest(request: MutableNetworkRequest)

    fun onResponse(response: MutableNetworkResponse)

    /**
     * Asked for each new secure connection, after the host name check; false fails the request
     * with an SslConnectionException.
     */
    fun verifyConnection(host: String, sslSession: SSLSession): Boolean = true
}
