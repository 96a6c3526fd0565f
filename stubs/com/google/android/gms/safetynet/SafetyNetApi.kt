/*
 * Stand-in for Play services' SafetyNet responses (com.google.android.gms:play-services-safetynet,
 * com.google.android.gms.safetynet.SafetyNetApi): the answers of SafetyNetClient.
 */
package com.google.android.gms.safetynet

interface SafetyNetApi {
    /** A compact JWS: Base64url header, payload and signature joined by dots. */
    class AttestationResponse(val jwsResult: String)

    class HarmfulAppsResponse(val harmfulAppsList: List<HarmfulAppsData>, val lastScanTimeMs: Long)

    class VerifyAppsUserResponse(val isVerifyAppsEnabled: Boolean)
}
