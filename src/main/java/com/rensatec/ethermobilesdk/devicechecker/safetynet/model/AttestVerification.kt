/*
 * Holds the outcomes of five separate checks on an attestation, one boolean each, with no combined
 * verdict stored.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

data class AttestVerification(
    val isValidDomain: Boolean,

    val isValidNonce: Boolean,

    val isValidResponseTime: Boolean,

    val isValidApkSignature: Boolean,

    val isValidApkDigest: Boolean
)
