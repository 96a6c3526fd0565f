/*
 * A deserialize that throws makes CellsWebViewManager drop that page message.
 */
package com.rensatec.cells.bridge

/**
 * Turns the text a page posts over the bridge into the message type its manager emits.
 */
interface JsMessageDeserializer<T> {
    fun deserialize(json: String): T
}
