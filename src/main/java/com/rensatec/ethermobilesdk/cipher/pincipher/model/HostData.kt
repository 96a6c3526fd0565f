/*
 * Holds the same four host fields as ByteHostData, but as strings.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.model

data class HostData(
        val index: String,
        val version: String,
        val firstSegment: String,
        val secondSegment: String
)
