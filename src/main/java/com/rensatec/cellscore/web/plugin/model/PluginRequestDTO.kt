package com.rensatec.cellscore.web.plugin.model

import com.google.gson.JsonElement

/**
 * A page's plugin command: `{"id", "pluginId", "actionId", "payload"}`; the reply carries [id] back.
 */
class PluginRequestDTO(
    val id: String? = null,
    val pluginId: String? = null,
    val actionId: String? = null,
    val payload: JsonElement? = null
)
