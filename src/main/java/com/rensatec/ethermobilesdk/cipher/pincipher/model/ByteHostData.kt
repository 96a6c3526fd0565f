/*
 * Holds the four host fields (index, version, two segments) as raw byte arrays.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.model

data class ByteHostData(
        val index: ByteArray,
        val version: ByteArray,
        val firstSegment: ByteArray,
        val secondSegment: ByteArray

)
