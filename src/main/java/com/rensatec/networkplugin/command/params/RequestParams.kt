/*
 * Input for RequestCreator: a non-null multipart selects the multipart path, otherwise params
 * becomes the body.
 */
package com.rensatec.networkplugin.command.params

import com.google.gson.JsonElement

class RequestParams(
    val url: String,
    val params: JsonElement?,
    val headers: Map<String, String>? = null,
    val multipart: Multipart? = null,
    val timeout: Int? = null
)
