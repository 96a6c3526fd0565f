/*
 * Gson-mapped attestation result whose properties bind to same-named JSON keys, except timestamp,
 * which is read from "timestampMs"; the header and signature are kept alongside the payload
 * fields.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

import com.google.gson.annotations.SerializedName

data class AttestServerResponse(
    val nonce: String,

    @SerializedName("timestampMs")
    val timestamp: Long,

    val apkPackageName: String,

    val apkDigestSha256: String,

    val ctsProfileMatch: Boolean,

    val apkCertificateDigestSha256: List<String>,

    val basicIntegrity: Boolean,

    val evaluationType: String,

    val attestHeader: AttestServerHeader,

    val signature: String
)
