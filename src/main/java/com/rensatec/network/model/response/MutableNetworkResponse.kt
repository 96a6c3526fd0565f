/*
 * Lets interceptors replace the headers and body of a received NetworkResponse while the code and
 * URL stay fixed. toNetworkResponse then builds a new NetworkResponse from the result.
 */
package com.rensatec.network.model.response

import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.response.body.Body

/**
 * A response on its way back, as interceptors see it.
 * @property request the request that was sent.
 */
class MutableNetworkResponse(val request: NetworkRequest, private val response: NetworkResponse) {
    val code: Int = response.code
    var headers: Map<String, String> = response.headers
    private var content: Body = response.body
    val body: Body get() = content

    fun setBody(body: Body) {
        content = body
    }

    /**
     * The original multi-value headers are kept only while headers is the very same map instance.
     * Any reassignment turns each header into a one-value list.
     */
    fun toNetworkResponse() = NetworkResponse(
        code, response.url, headers, content,
        if (headers === response.headers) response.multiHeaders else headers.mapValues { listOf(it.value) },
    )
}
