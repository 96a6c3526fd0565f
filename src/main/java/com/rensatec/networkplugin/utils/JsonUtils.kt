/*
 * Turns a string map into a JSONObject with one string member per entry.
 */
package com.rensatec.networkplugin.utils

import org.json.JSONObject

object JsonUtils {
    fun toJson(map: Map<String, String>): JSONObject = JSONObject(map)
}
