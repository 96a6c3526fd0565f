/*
 * Applies the properties stored for the alert modal's id that have the expected type: type as a
 * string, cancelable as a Boolean, and the texts as PropertyMaps. Absent or mistyped keys are
 * skipped.
 */
package com.rensatec.component.ui.modal.alert

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for an alert modal's id: "type", "title", "message", "acceptButton",
 * "cancelable".
 */
internal object AlertModalComponentDynamicPropertyBinder : DynamicPropertyBinder() {

    /**
     * PropertyMap casts check only that the value is a Map; its entries are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(component: AlertModalComponent) = with(propertiesOf(component.getId())) {
        (get("type") as? String)?.let(component::setType)
        (get("title") as? PropertyMap)?.let(component::setTitle)
        (get("message") as? PropertyMap)?.let(component::setMessage)
        (get("acceptButton") as? PropertyMap)?.let(component::setAcceptButton)
        (get("cancelable") as? Boolean)?.let(component::setCancelable)
    }
}
