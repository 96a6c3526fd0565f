/*
 * The content of a response or part, readable as a stream or as text.
 */
package com.rensatec.network.model.response.body

import java.io.InputStream

/**
 * A response's content; it can be read more than once.
 */
interface Body {
    fun inputStream(): InputStream?

    fun string(): String?
}
