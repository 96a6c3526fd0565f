/*
 * Runs the full Magisk detection with an auto-finalize flag and a package whitelist, then turns
 * the integer-keyed map it returns into a JSONObject sent as one event. Missing parameters fall
 * back to true and an empty set.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin.command

import androidx.annotation.VisibleForTesting
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.ethermobilesdk.devicecheckerplugin.extension.valueOrException
import com.rensatec.ethermobilesdk.devicecheckerplugin.launch
import com.rensatec.ethermobilesdk.devicecheckerplugin.param.MagiskParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONArray
import org.json.JSONObject

class MagiskCompleteCommand : AbstractCommand<MagiskParam>(MagiskParam::class.java), CoroutineScope by MainScope() {

    companion object {
        const val ID = "magiskcomplete"
    }

    override fun execute(params: MagiskParam?, callback: CommandCallback) {
        this.launch(callback, mApplication.applicationContext) { devicechecker ->
            val magiskCompleteDetectedResponse = devicechecker.magisk.isMagiskCompleteDetected(
                params?.autoFinalizeDetection ?: true,
                params?.whitelistPackages ?: emptySet()
            )
            // Generics are erased, so this cast checks only that the value is a HashMap, not its
            // key or value types.
            val response =
                magiskCompleteDetectedResponse.valueOrException() as HashMap<Int, Any>
            callback.sendEvent(toJsonObject(response))
        }
    }

    @VisibleForTesting
    internal fun toJsonObject(magiskResponse: HashMap<Int, Any>): JSONObject =
        JSONObject().apply {
            // If key 0 or 1 is missing, the value is null, and JSONObject.put with null leaves
            // that key out of the result.
            put("0", magiskResponse[0])
            put("1", magiskResponse[1])
            // Entry 2 must be a non-null List, or the cast throws; its elements are wrapped in a
            // JSONArray.
            put("2", JSONArray((magiskResponse[2] as List<*>).toTypedArray()))
        }
}
