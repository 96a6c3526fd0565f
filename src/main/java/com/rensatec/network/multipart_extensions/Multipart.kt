package com.rensatec.network.multipart_extensions

import com.rensatec.network.model.response.NetworkResponse
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * The boundary of a multipart response (from its Content-Type), or null when it is not multipart.
 */
fun NetworkResponse.boundary(): String? =
    headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
        ?.toMediaTypeOrNull()
        ?.takeIf { it.type == "multipart" }
        ?.parameter("boundary")

/**
 * The multipart/mixed media type of the parts that the boundary separates.
 */
fun multipartMixedOf(boundary: String): MediaType = "multipart/mixed; boundary=$boundary".toMediaType()
