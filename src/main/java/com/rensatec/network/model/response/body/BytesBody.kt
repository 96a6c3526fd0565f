/*
 * Each call opens a fresh stream over the held bytes, so the body can be read again. Text is
 * decoded in the charset, UTF-8 by default.
 */
package com.rensatec.network.model.response.body

import java.nio.charset.Charset

/**
 * A body held in memory, read as text in its charset.
 */
class BytesBody(val bytes: ByteArray, private val charset: Charset = Charsets.UTF_8) : Body {
    override fun inputStream() = bytes.inputStream()

    override fun string() = String(bytes, charset)
}
