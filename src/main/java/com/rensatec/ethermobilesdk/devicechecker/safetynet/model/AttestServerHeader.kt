/*
 * Gson-mapped JWS header holding the signing algorithm from "alg" and the certificate chain from
 * "x5c".
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

import com.google.gson.annotations.SerializedName

data class AttestServerHeader(
    @SerializedName("alg")
    val algorithm: String,

    @SerializedName("x5c")
    val x509Certificates: List<String>
)
