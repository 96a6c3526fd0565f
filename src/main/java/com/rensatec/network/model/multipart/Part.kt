/*
 * A null filename, as value parts have, omits it from the part's header; a null media type sends
 * the part untyped.
 */
package com.rensatec.network.model.multipart

import java.io.File

/**
 * One form part: a file (sent with its filename) or a plain value.
 */
class Part(val name: String, val filename: String?, val mediaType: String?, val body: PartBody)

sealed class PartBody {
    class FileBody(val file: File) : PartBody()

    class ValueBody(val value: String) : PartBody()
}
