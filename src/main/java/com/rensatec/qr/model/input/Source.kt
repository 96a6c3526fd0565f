/*
 * Pairs an image source type, URI by default, with optional content text.
 */
package com.rensatec.qr.model.input

data class Source(
    val type: ImageSourceType? = ImageSourceType.URI,
    val content: String? = null
)
