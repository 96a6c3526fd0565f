/*
 * Wraps a string held in memory as a Body: string() returns it unchanged, and inputStream() gives
 * a fresh stream over its bytes on each call.
 */
package com.rensatec.component.ic.soap.adapter

import com.rensatec.network.model.response.body.Body
import java.io.ByteArrayInputStream
import java.io.InputStream

internal class JsonBody(private val content: String) : Body {

    override fun inputStream(): InputStream {
        // Encodes with the platform default charset, UTF-8 on Android.
        return ByteArrayInputStream(content.toByteArray())
    }

    override fun string(): String {
        return content
    }
}
