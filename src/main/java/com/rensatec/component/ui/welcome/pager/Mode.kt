/*
 * Reads one welcome pager mode from a map. A missing or wrongly typed name or pages entry throws
 * at construction, while the optional entries may be absent.
 */
package com.rensatec.component.ui.welcome.pager

/**
 * A named list of page ids, shown in that order, with its own auto movement; JSON numbers arrive as
 * Double.
 */
internal class Mode(map: Map<String, Any>) {
    val name: String = map["name"] as String
    @Suppress("UNCHECKED_CAST")
    val pages: List<String> = map["pages"] as List<String>
    val autoMovement: Boolean? = map["autoMovement"] as Boolean?
    val movementDelay: Long? = (map["movementDelay"] as Number?)?.toLong()
}
