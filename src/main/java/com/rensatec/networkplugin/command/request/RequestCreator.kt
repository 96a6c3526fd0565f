/*
 * Turns RequestParams into a NetworkRequest with the request builder, and both paths copy method,
 * url, timeout and headers, using an empty map when headers are null. create picks the multipart
 * path when multipart is set and the non-multipart path otherwise. The multipart path passes
 * filename parts through FileActions.save and adds the other parts as plain fields. The
 * non-multipart path sends a URL-encoded form only for a matching content type with object params,
 * and otherwise sends params as a string body.
 */
package com.rensatec.networkplugin.command.request

import android.content.Context
import com.rensatec.network.constant.Method
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.multipart.MultiPartType
import com.rensatec.network.model.request.request
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.utils.FileActions
import com.rensatec.networkplugin.utils.getIgnoreCase

class RequestCreator(internal val file: FileActions) {
    fun create(
        context: Context,
        method: Method,
        req: RequestParams,
    ): NetworkRequest {
        // createMultipart returns a non-null NetworkRequest, so the elvis fallback runs only when
        // multipart is null.
        return (if (req.multipart != null) {
            createMultipart(context, method, req)
        } else {
            null
        } ?: createNonMultipart(method, req))
    }

    private fun createMultipart(
        context: Context,
        method: Method,
        req: RequestParams,
    ): NetworkRequest = request {
        this.method = method
        this.url = req.url
        this.headers = req.headers ?: emptyMap()
        this.timeout = req.timeout

        // create calls this only with a non-null multipart, and after the !! the compiler treats
        // req.multipart as non-null on the next line.
        body(MultiPartType.fromRawType(req.multipart!!.type)) {
            req.multipart.parts.forEach {
                // A part with a filename gets FileActions.save's result for its raw content, using
                // this context.
                if (it.filename != null) {
                    addFormPart(
                        it.name,
                        it.filename,
                        it.body.mediaType,
                        file.save(context, it.body.content),
                    )
                } else {
                    // Without a filename, the content string itself is the field value.
                    addFormPart(it.name, it.body.content, it.body.mediaType)
                }
            }
        }
    }

    private fun createNonMultipart(
        method: Method,
        req: RequestParams,
    ): NetworkRequest {
        // Null when headers are null; the same value is the body content type in the fallback
        // branch.
        val contentType = req.headers?.getIgnoreCase("content-type")
        return request {
            this.method = method
            this.url = req.url
            this.headers = req.headers ?: emptyMap()
            this.timeout = req.timeout

            val params = req.params

            // Object params {"a":"1","b":2} with that content type give fields a=1 and b=2, and
            // nested objects make asString throw. Any other case sends params.toString(), which is
            // "null" for null params.
            when {
                "application/x-www-form-urlencoded".equals(contentType, true) && params != null && params.isJsonObject -> {
                    formBody(params.asJsonObject.entrySet().associate {
                        it.key to it.value.asString
                    })
                }

                else -> body(content = req.params.toString(), contentType = contentType)
            }
        }
    }
}
