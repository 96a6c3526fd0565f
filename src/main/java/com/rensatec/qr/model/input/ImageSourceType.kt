/*
 * Tells whether an image is supplied as Base64 text or as a URI.
 */
package com.rensatec.qr.model.input

enum class ImageSourceType {
    BASE64,
    URI
}
