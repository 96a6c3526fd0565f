/*
 * Wraps one multipart part as a Body. Headers are looked up case-insensitively, string decodes in
 * the charset of the part's Content-Type (UTF-8 if it has none), and the file name comes from
 * Content-Disposition.
 */
package com.rensatec.network.multipart_extensions.response

import com.rensatec.network.model.response.body.Body
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * One part of a multipart response: its headers and content.
 */
class NetworkBodyPart(val headers: Map<String, String>, private val content: ByteArray) : Body {

    val contentType: String? = header("Content-Type")

    /** The filename of the part's Content-Disposition, if any. */
    val filename: String? = header("Content-Disposition")
        ?.let { FILENAME.find(it)?.groupValues?.get(1) }

    override fun inputStream() = content.inputStream()

    override fun string() =
        String(content, contentType?.toMediaTypeOrNull()?.charset() ?: Charsets.UTF_8)

    private fun header(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

    private companion object {
        /**
         * Captures what follows filename=, quoted or not, up to a quote or semicolon:
         * filename="a.txt"; gives a.txt.
         */
        val FILENAME = Regex("filename=\"?([^\";]*)\"?")
    }
}
