/*
 * Serializes any object to JSON with Gson and parses JSON strings into JsonElements.
 */
package com.rensatec.cells.core.testing.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun String.toJsonElement(): JsonElement {
    return JsonParser.parseString(this)
}
