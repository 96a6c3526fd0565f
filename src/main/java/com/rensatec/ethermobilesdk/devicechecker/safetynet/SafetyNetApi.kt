/*
 * Wraps SafetyNet client calls as suspend functions that return DeviceCheckerResult values instead
 * of throwing. Each public method switches to Dispatchers.IO and checks that Google Play Services
 * is available. It then starts a SafetyNet task and suspends on await until the task finishes,
 * wrapping the response in DeviceCheckerResult.Success. Any Throwable raised along the way is
 * caught and turned into DeviceCheckerResult.Error by manageException.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet

import android.content.Context

import com.rensatec.ethermobilesdk.devicechecker.exception.DeviceCheckerException
import com.rensatec.ethermobilesdk.devicechecker.extension.apiKeyOrException
import com.rensatec.ethermobilesdk.devicechecker.extension.isGooglePlayServicesAvailable
import com.rensatec.ethermobilesdk.devicechecker.extension.jwsOrException
import com.rensatec.ethermobilesdk.devicechecker.extension.safetyNetClient
import com.rensatec.ethermobilesdk.devicechecker.extension.throwError
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.ErrorType
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulResponse
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.Jws
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.mapper.mapSafetyNerStatusCodeToStatusMessage
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.mapper.toModel
import com.rensatec.ethermobilesdk.devicechecker.safetynet.util.generateOneTimeNonce
import com.google.android.gms.common.api.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * apiKey is mutable and only attest reads it, through apiKeyOrException at each call, so a changed
 * key applies to later attestations only.
 */
internal class SafetyNetApi(
    private val context: Context,
    var apiKey: String?
) {

    /**
     * Requests an attestation.
     *
     * Each time this function is called, the SDK will try to
     * communicate with Google Services. If an error occurs while trying
     * to communicate with Google Services, an error result is returned.
     */
    suspend fun attest(
        nonce: ByteArray = generateOneTimeNonce()
    ): DeviceCheckerResult<Jws> = withContext(Dispatchers.IO) {
        try {
            // Runs before any client call, so missing Play Services fails without contacting
            // SafetyNet.
            checkGooglePlayServices()
            val task = context.safetyNetClient().attest(nonce, apiKey.apiKeyOrException())
            // await suspends until the Task completes; a failed task makes await throw its
            // exception, which reaches the catch block below.
            val response = task.await()
            // The same nonce passed to SafetyNet is kept in the Jws, so a caller can compare it
            // with the nonce inside the signed result.
            DeviceCheckerResult.Success(Jws(response.jwsResult.jwsOrException(), nonce))
        } catch (ex: Throwable) {
            manageException(ex)
        }
    }

    /**
     * Returns the list of potentially harmful apps that were detected on the user device.
     */
    suspend fun harmfulApps(): DeviceCheckerResult<HarmfulResponse> = withContext(Dispatchers.IO) {
        try {
            checkGooglePlayServices()
            val task = context.safetyNetClient().listHarmfulApps()
            val response = task.await()
            // toModel converts the SafetyNet response into the SDK's HarmfulResponse model.
            DeviceCheckerResult.Success(response.toModel())
        } catch (ex: Throwable) {
            manageException(ex)
        }
    }

    /**
     * Enables a feature that analyze apps without notification
     */
    suspend fun enableVerifyApps(): DeviceCheckerResult<Boolean> = withContext(Dispatchers.IO) {
        try {
            checkGooglePlayServices()
            val task = context.safetyNetClient().enableVerifyApps()
            val response = task.await()
            // Success carries the flag from the response, so the result can be Success(false) when
            // the feature ends up not enabled.
            DeviceCheckerResult.Success(response.isVerifyAppsEnabled)
        } catch (ex: Throwable) {
            manageException(ex)
        }
    }

    /**
     * Checks whether the feature that analyze apps without notification is enabled
     */
    suspend fun isVerifyAppsEnabled(): DeviceCheckerResult<Boolean> = withContext(Dispatchers.IO) {
        try {
            checkGooglePlayServices()
            val task = context.safetyNetClient().isVerifyAppsEnabled()
            val response = task.await()
            // Unlike enableVerifyApps, this call only reads the current setting.
            DeviceCheckerResult.Success(response.isVerifyAppsEnabled)
        } catch (ex: Throwable) {
            manageException(ex)
        }
    }

    //Helpers

    internal fun checkGooglePlayServices() {
        if (!context.isGooglePlayServicesAvailable()) {
            throwError(ErrorType.GooglePlayServicesNotAvailable())
        }
    }

    /**
     * The type parameter T is inferred from the calling block, so one helper serves every result
     * type.
     */
    internal fun <T> manageException(ex: Throwable): DeviceCheckerResult.Error<T> {
        return when (ex) {
            is ApiException -> {
                // For example, an ApiException with statusCode 7 becomes GoogleSafetyNetError(7,
                // message mapped from 7).
                DeviceCheckerResult.Error(
                    DeviceCheckerException(
                        ErrorType.GoogleSafetyNetError(
                            ex.statusCode,
                            ex.statusCode.mapSafetyNerStatusCodeToStatusMessage()
                        )
                    )
                )
            }
            is DeviceCheckerException -> {
                // Rewraps the existing error in a new DeviceCheckerException, so the original
                // instance's stack trace is not kept.
                DeviceCheckerResult.Error(DeviceCheckerException(ex.error))
            }
            else -> {
                // ex.message can be null, in which case UnknownError receives null.
                DeviceCheckerResult.Error(
                    DeviceCheckerException(
                        ErrorType.UnknownError(
                            ex.message
                        )
                    )
                )
            }
        }
    }
}
