/*
 * Parses page JSON with org.json to choose the kind of message. A pluginId key hands the whole
 * string to PluginRequestDeserializer; any other message is built as a channel message, its
 * payload turned into a Bundle with nested objects as nested Bundles.
 */
package com.rensatec.cellscore.web.deserializer

import android.os.Bundle

import com.rensatec.cells.bridge.JsMessageDeserializer
import com.rensatec.cellscore.web.data.CellsMessage
import com.rensatec.cellscore.web.plugin.deserializer.PluginRequestDeserializer

import org.json.JSONObject

/**
 * A page message naming a `pluginId` is a plugin command; otherwise it names its `channel`, and its
 * `payload` object (if any) becomes a Bundle.
 */
class CellsMessageDeserializer : JsMessageDeserializer<CellsMessage> {

    private val pluginRequests = PluginRequestDeserializer()

    override fun deserialize(json: String): CellsMessage {
        val message = JSONObject(json)
        // The plugin deserializer parses the JSON again, and only the second element of its result
        // is used.
        if (message.has("pluginId")) return CellsMessage.Plugin(pluginRequests.deserialize(json).second)
        // A missing channel key throws JSONException; a missing or non-object payload becomes an
        // empty Bundle.
        return CellsMessage.Channel(
            message.getString("channel"),
            message.optJSONObject("payload")?.toBundle() ?: Bundle()
        )
    }

    /**
     * Int and Long come before Number, so whole numbers keep their type. Example:
     * {"n":1,"x":2.5,"o":{"a":"b"}} gives an Int n, a Double x and a Bundle o; arrays are stored
     * as their JSON text.
     */
    private fun JSONObject.toBundle(): Bundle = Bundle().also { bundle ->
        keys().forEach { key ->
            when (val value = get(key)) {
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Number -> bundle.putDouble(key, value.toDouble())
                is JSONObject -> bundle.putBundle(key, value.toBundle())
                // JSON null is stored as a null string, so the key is present with no value.
                JSONObject.NULL -> bundle.putString(key, null)
                else -> bundle.putString(key, value.toString())
            }
        }
    }
}
