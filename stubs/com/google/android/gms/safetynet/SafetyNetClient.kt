/*
 * Stand-in for Play services' SafetyNet client (com.google.android.gms:play-services-safetynet,
 * com.google.android.gms.safetynet.SafetyNetClient): the calls the device checker makes, answered
 * by SafetyNetService on this device as completed tasks.
 */
package com.google.android.gms.safetynet

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SafetyNetClient internal constructor(private val context: Context) {

    /** [apiKey] identifies the app to Google's servers; the stand-in service has no key list to check it against. */
    fun attest(nonce: ByteArray, apiKey: String): Task<SafetyNetApi.AttestationResponse> =
        answer { SafetyNetApi.AttestationResponse(SafetyNetService.attest(context, nonce)) }

    fun listHarmfulApps(): Task<SafetyNetApi.HarmfulAppsResponse> =
        answer { SafetyNetService.listHarmfulApps(context) }

    fun enableVerifyApps(): Task<SafetyNetApi.VerifyAppsUserResponse> =
        answer { SafetyNetApi.VerifyAppsUserResponse(SafetyNetService.enableVerifyApps()) }

    fun isVerifyAppsEnabled(): Task<SafetyNetApi.VerifyAppsUserResponse> =
        answer { SafetyNetApi.VerifyAppsUserResponse(SafetyNetService.verifyAppsEnabled) }

    private fun <T> answer(work: () -> T): Task<T> = try {
        Tasks.forResult(work())
    } catch (exception: Exception) {
        Tasks.forException(exception)
    }
}
