/*
 * Splits a multipart body into parts with OkHttp's MultipartReader. Each part becomes a
 * NetworkBodyPart with joined headers and its bytes read in full. The boundary comes from the
 * media type given to parts, not from the response's own headers.
 */
package com.rensatec.network.multipart_extensions.response

import com.rensatec.network.model.response.NetworkResponse
import com.rensatec.network.model.response.body.Body
import okhttp3.MediaType
import okhttp3.MultipartReader
import okio.buffer
import okio.source

/**
 * A multipart response, read part by part.
 */
class MultipartNetworkResponse(response: NetworkResponse) {
    val multipartBody = MultipartResponseBody(response.body)
}

class MultipartResponseBody(private val body: Body) {

    /**
     * The parts that the footprint's boundary separates; [eager] reads them all at once, else they
     * are read as the sequence is walked.
     */
    fun parts(footprint: MediaType, eager: Boolean): Sequence<NetworkBodyPart> {
        val boundary = requireNotNull(footprint.parameter("boundary")) { "No boundary in $footprint" }
        val parts = sequence {
            // Throws if the body gives no stream. use closes the reader once the last part is read
            // or reading fails.
            MultipartReader(body.inputStream()!!.source().buffer(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    // Repeated values are joined with ", ", as in NetworkResponse.headers.
                    val headers = part.headers.names().associateWith { part.headers.values(it).joinToString(", ") }
                    yield(NetworkBodyPart(headers, part.body.readByteArray()))
                }
            }
        }
        // Each walk of the lazy sequence reruns the block and reads a new stream from the body.
        // The eager list reads the body only once.
        return if (eager) parts.toList().asSequence() else parts
    }
}
