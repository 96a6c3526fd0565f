/*
 * Defines the serialized JSON shape of a plugin result: a numeric code plus a payload element.
 */
package com.rensatec.cells.pluginkit.command.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Result(val code: Int, @Contextual val payload: JsonElement?)
