/*
 * Offers a small builder DSL for NetworkRequest: request applies a block to a fresh builder and
 * builds it, and the multipart block collects parts the same way. Every body setter replaces the
 * previous body, so only the last one called counts.
 */
package com.rensatec.network.model.request

import com.rensatec.network.constant.Method
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.multipart.MultiPartType
import com.rensatec.network.model.multipart.Part
import com.rensatec.network.model.multipart.PartBody
import java.io.File

/**
 * Builds a [NetworkRequest]: `request { method = Method.POST; url = …; body("{}", "application/json") }`.
 */
fun request(block: RequestBuilder.() -> Unit): NetworkRequest = RequestBuilder().apply(block).build()

class RequestBuilder {
    var method: Method = Method.GET
    // Must be set in the block; build without it throws UninitializedPropertyAccessException.
    lateinit var url: String
    var headers: Map<String, String> = emptyMap()
    var timeout: Int? = null
    private var body: NetworkRequestBody? = null

    /** A text body (UTF-8); null content sends none. */
    fun body(content: String?, contentType: String? = null) {
        // Passing null clears any body set earlier.
        body = content?.let { NetworkRequestBody.RequestBody(it.toByteArray(Charsets.UTF_8), contentType) }
    }

    fun formBody(fields: Map<String, String>) {
        body = NetworkRequestBody.FormBody(fields)
    }

    fun body(type: MultiPartType, block: MultipartBuilder.() -> Unit) {
        // Parts keep the order of the add calls.
        body = NetworkRequestBody.MultipartBody(type, MultipartBuilder().apply(block).parts)
    }

    fun build() = NetworkRequest(method, url, headers, timeout, body)
}

class MultipartBuilder {
    /**
     * Internal, so only RequestBuilder reads the collected parts.
     */
    internal val parts = mutableListOf<Part>()

    fun addFormPart(name: String, filename: String, mediaType: String?, file: File) {
        parts += Part(name, filename, mediaType, PartBody.FileBody(file))
    }

    fun addFormPart(name: String, value: String, mediaType: String?) {
        parts += Part(name, null, mediaType, PartBody.ValueBody(value))
    }
}
