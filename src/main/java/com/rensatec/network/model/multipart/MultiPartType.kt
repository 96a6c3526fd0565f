/*
 * Names the multipart subtypes a request body can use, each with the media type sent as the body's
 * type.
 */
package com.rensatec.network.model.multipart

/**
 * The multipart body types (RFC 2046, RFC 7578).
 */
enum class MultiPartType(val mediaType: String) {
    MIXED("multipart/mixed"),
    ALTERNATIVE("multipart/alternative"),
    DIGEST("multipart/digest"),
    PARALLEL("multipart/parallel"),
    FORM("multipart/form-data");

    companion object {
        /**
         * The type named by its media type ("multipart/form-data") or its subtype ("form-data").
         */
        fun fromRawType(rawType: String): MultiPartType = values().firstOrNull {
            // Case-insensitive, so "Form-Data" gives FORM too; any other name throws.
            it.mediaType.equals(rawType, true) || it.mediaType.substringAfter('/').equals(rawType, true)
        } ?: throw IllegalArgumentException("Unknown multipart type $rawType")
    }
}
