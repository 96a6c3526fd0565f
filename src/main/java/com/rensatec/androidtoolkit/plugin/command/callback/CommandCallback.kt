/*
 * Every send overload ends in reply or replyJson, which build a PluginResult and pass its string
 * form to the listener; events use ResultCode.SUCCESS and errors use ResultCode.ERROR.
 */
package com.rensatec.androidtoolkit.plugin.command.callback

import com.rensatec.androidtoolkit.plugin.response.ErrorMessage
import com.rensatec.androidtoolkit.plugin.response.SimpleResponse
import com.rensatec.cells.pluginkit.command.model.PluginResult
import com.rensatec.cells.pluginkit.command.model.ResultCode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reply channel of one command run. Each reply reaches [listener] as the JSON text
 * {"code": 0 (ResultCode.SUCCESS, an event) or 1 (ResultCode.ERROR), "payload": …}, the payload
 * being the JSON object/array, string, boolean or null the command sent; an [ErrorMessage] is sent
 * as {"code": error code, "message": …}. [listener] runs on the thread the command replies from.
 */
open class CommandCallback(private val listener: (result: String) -> Unit) {

    open fun sendEvent() = reply(ResultCode.SUCCESS, null)

    open fun sendEvent(payload: JSONObject) = replyJson(ResultCode.SUCCESS, payload.toString())

    open fun sendEvent(payload: JSONArray) = replyJson(ResultCode.SUCCESS, payload.toString())

    /**
     * The string is sent as a plain value and not parsed, so JSON text passed here stays a string.
     */
    open fun sendEvent(payload: String) = reply(ResultCode.SUCCESS, payload)

    open fun sendEvent(payload: Boolean) = reply(ResultCode.SUCCESS, payload)

    /**
     * Turns the error into a JSONObject through SimpleResponse.error and reuses the JSONObject
     * overload.
     */
    open fun sendError(error: ErrorMessage) = sendError(SimpleResponse.error(error.code, error.message))

    open fun sendError(payload: JSONObject) = replyJson(ResultCode.ERROR, payload.toString())

    open fun sendError(payload: String) = reply(ResultCode.ERROR, payload)

    private fun reply(code: ResultCode, payload: Any?) =
        listener(PluginResult<Any>(code, null, payload).toString())

    /**
     * JSONObject and JSONArray text is parsed back into a kotlinx JsonElement and handed over with
     * JsonElement's serializer; plain values go through reply with no serializer.
     */
    private fun replyJson(code: ResultCode, json: String) =
        listener(PluginResult(code, JsonElement.serializer(), Json.parseToJsonElement(json)).toString())
}
