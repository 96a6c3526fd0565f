/*
 * Reads the properties stored for the half modal's id and applies each one that has the expected
 * type: type and messageFromLiteral as strings, the rest as string maps. A missing or mistyped key
 * leaves its setter uncalled. Setters run in the order shown, so when both message and
 * messageFromLiteral are given, the literal is applied last.
 */
package com.rensatec.component.ui.modal

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for a half modal's id: "type", "title", "message" (or
 * "messageFromLiteral"), "positiveButton", "negativeButton", "icon", "iconTint".
 */
internal object HalfModalComponentDynamicPropertyBinder : DynamicPropertyBinder() {

    /**
     * The map casts are unchecked: only the Map itself is tested, not the types of its keys or
     * values.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(component: HalfModalComponent) = with(propertiesOf(component.getId())) {
        (get("type") as? String)?.let(component::setType)
        (get("title") as? Map<String, String>)?.let(component::setTitle)
        (get("message") as? Map<String, String>)?.let(component::setMessage)
        (get("messageFromLiteral") as? String)?.let(component::setMessageFromLiteral)
        (get("positiveButton") as? Map<String, String>)?.let(component::setPositiveButton)
        (get("negativeButton") as? Map<String, String>)?.let(component::setNegativeButton)
        (get("icon") as? Map<String, String>)?.let(component::setIcon)
        (get("iconTint") as? Map<String, String>)?.let(component::setIconTint)
    }
}
