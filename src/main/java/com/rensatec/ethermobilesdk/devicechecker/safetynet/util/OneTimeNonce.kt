/*
 * Makes a fresh 32-byte random value with SecureRandom on every call, for one attestation request.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.util

import java.security.SecureRandom

private const val NONCE_SIZE = 32

/**
 * A fresh random nonce for one attestation request, so that a response can't be replayed for
 * another request.
 */
internal fun generateOneTimeNonce(): ByteArray = ByteArray(NONCE_SIZE).also { SecureRandom().nextBytes(it) }
