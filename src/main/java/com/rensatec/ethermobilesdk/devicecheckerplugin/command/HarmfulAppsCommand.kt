/*
 * Gets the harmful-apps result from the device checker's safetyNet component, converts it to a
 * JSONObject and sends it as one event. In that object, the scan timestamp sits beside an array
 * that holds one JSON object per harmful app, all keyed by the companion constants.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin.command

import androidx.annotation.VisibleForTesting
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulApp
import com.rensatec.ethermobilesdk.devicechecker.safetynet.model.HarmfulResponse
import com.rensatec.ethermobilesdk.devicecheckerplugin.extension.valueOrException
import com.rensatec.ethermobilesdk.devicecheckerplugin.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONArray
import org.json.JSONObject

class HarmfulAppsCommand : AbstractCommand<Void>(Void::class.java), CoroutineScope by MainScope() {

    companion object {
        const val ID = "harmfulapps"

        /**
         * These are the key names of the emitted JSON, so renaming one changes the event's format.
         */
        const val LAST_SCAN_TIMESTAMP = "lastScanTimestamp"
        const val HARMFUL_APPS = "harmfulApps"
        const val APK_PACKAGE_NAME = "apkPackageName"
        const val APK_SHA_256 = "apkSha256"
        const val APK_CATEGORY = "apkCategory"
    }

    override fun execute(params: Void?, callback: CommandCallback) {
        this.launch(callback, mApplication.applicationContext) { devicechecker ->
            val safetyNet = devicechecker.safetyNet
            // The result of valueOrException is cast to HarmfulResponse, so a value of any other
            // type throws ClassCastException inside the launched block.
            val response = safetyNet.harmfulApps().valueOrException() as HarmfulResponse
            callback.sendEvent(toJsonObject(response))
        }
    }

    @VisibleForTesting
    internal fun toJsonObject(harmfulResponse: HarmfulResponse): JSONObject =
        JSONObject().apply {
            put(LAST_SCAN_TIMESTAMP, harmfulResponse.lastScanTimestamp)
            put(HARMFUL_APPS, toArray(harmfulResponse.harmfulApps))
        }

    private fun toArray(harmfulApps: List<HarmfulApp>): JSONArray =
        harmfulApps.map {
            toMap(it)
        }.let {
            JSONArray(it)
        }

    /**
     * Builds one app's entry: a null package name or SHA-256 becomes an empty string, and the
     * category is passed through unchanged.
     */
    private fun toMap(harmfulApp: HarmfulApp): Map<String, Any?> {
        return mapOf(
            APK_PACKAGE_NAME to (harmfulApp.apkPackageName ?: ""),
            APK_SHA_256 to (harmfulApp.apkSha256 ?: ""),
            APK_CATEGORY to harmfulApp.apkCategory
        )
    }
}
