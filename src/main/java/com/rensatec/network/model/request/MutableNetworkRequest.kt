/*
 * Copies a request into editable fields for interceptors, then back into a new NetworkRequest;
 * only the method can't change.
 */
package com.rensatec.network.model.request

import com.rensatec.network.constant.Method
import com.rensatec.network.model.NetworkRequest

/**
 * A request on its way out, as interceptors see it.
 */
class MutableNetworkRequest(request: NetworkRequest) {
    val method: Method = request.method
    var url: String = request.url
    /**
     * Nullable, so an interceptor may drop every header; null goes back as an empty map.
     */
    var headers: MutableMap<String, String>? = request.headers.toMutableMap()
    var timeout: Int? = request.timeout
    var body: NetworkRequestBody? = request.body

    fun body(body: ByteArray, contentType: String) {
        this.body = NetworkRequestBody.RequestBody(body, contentType)
    }

    fun toNetworkRequest() = NetworkRequest(method, url, headers.orEmpty(), timeout, body)
}
