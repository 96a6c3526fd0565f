/*
 * Rewrites JSON request bodies to XML and XML response bodies back to JSON, but only for URLs that
 * start with a configured host. Requests need only the host match; responses also need a
 * Content-Type header that partly matches that host's whitelist. Both directions leave the message
 * untouched when a check fails or no body is present.
 */
package com.rensatec.component.ic.soap.adapter

import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.request.NetworkRequestBody
import com.rensatec.network.model.response.MutableNetworkResponse

internal class SoapTransformerInterceptor(
    private val options: SoapAdapterOptions,
    private val transformer: JsonToXmlTransformer
) : NetworkInterceptor {

    override fun onRequest(request: MutableNetworkRequest) {
        if (!isEndpointIncluded(request.url)) return
        (request.body as NetworkRequestBody.RequestBody).body
            ?.let { body ->
                transformer.jsonToXml(body)
            }
            ?.toByteArray(Charsets.UTF_8)
            ?.let { body ->
                request.body(body, "application/xml")
            }
    }

    override fun onResponse(response: MutableNetworkResponse) {
        val isIncluded = isEndpointIncluded(response.request.url) &&
                isContentTypeIncluded(response.request.url, response.headers)
        if (!isIncluded) return

        response.body.inputStream()?.let { stream ->
            transformer.xmlToJson(stream)
        }
            ?.let { body ->
                response.setBody(JsonBody(body))
            }
    }

    private fun isEndpointIncluded(url: String) =
        options.hosts.any { url.startsWith(it.host) }

    /**
     * Only the first host whose prefix matches is consulted; e.g. whitelist ['/xml'] with
     * Content-Type 'text/xml; charset=utf-8' gives true, while a missing header gives false.
     */
    private fun isContentTypeIncluded(url: String, headers: Map<String, String>) =
        headers.getIgnoreCase("Content-Type")
            ?.let { contentType ->
                options.hosts.firstOrNull { url.startsWith(it.host) }
                    ?.contentTypeWhitelist
                    ?.containsPartly(contentType)
            }
            ?: false
}
