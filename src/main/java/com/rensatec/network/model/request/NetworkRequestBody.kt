/*
 * The kinds of request body the worker turns into OkHttp bodies; sealed, so that conversion covers
 * every kind.
 */
package com.rensatec.network.model.request

import com.rensatec.network.model.multipart.MultiPartType
import com.rensatec.network.model.multipart.Part

sealed class NetworkRequestBody {
    /** Raw bytes; with a null content type the request's Content-Type header names it. */
    class RequestBody(val body: ByteArray?, val contentType: String? = null) : NetworkRequestBody()

    /** application/x-www-form-urlencoded fields. */
    class FormBody(val fields: Map<String, String>) : NetworkRequestBody()

    /**
     * Parts are sent in list order.
     */
    class MultipartBody(val type: MultiPartType, val parts: List<Part>) : NetworkRequestBody()
}
