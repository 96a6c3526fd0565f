/*
 * Serializable plugin action request whose optional payload is a JSON tree handled by a contextual
 * serializer.
 */
package com.rensatec.cells.pluginkit

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
public data class PluginRequest(val id: String, val pluginId: String, val actionId: String, @Contextual val payload: JsonElement? = null)
