/*
 * Wraps a result code and payload and renders them as JSON text whose code is the code's ordinal.
 * The encoding happens in toString: a given serializer encodes the payload, otherwise only basic
 * primitives survive.
 */
package com.rensatec.cells.pluginkit.command.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

class PluginResult<T>(
    private val code: ResultCode,
    private val serializer: KSerializer<T>?,
    private val payload: Any?,
) {
    override fun toString(): String {
        // Without a serializer only primitive payloads are encoded; anything else becomes null
        val jsonElement: JsonElement =  if (serializer != null)
            // The cast to T is unchecked at runtime, so the payload's type is not verified at this
            // point.
            Json.encodeToJsonElement(serializer, payload as T) else when (payload) {
                is String -> JsonPrimitive(payload)
                is Float -> JsonPrimitive(payload)
                is Double -> JsonPrimitive(payload)
                is Long -> JsonPrimitive(payload)
                is Int -> JsonPrimitive(payload)
                is Boolean -> JsonPrimitive(payload)
                else -> JsonNull
            }
        // Because the ordinal is emitted, reordering the ResultCode constants changes the output,
        // since the first constant always yields 0.
        return Json.encodeToString(Result.serializer(), Result(code.ordinal, jsonElement))
    }
}
