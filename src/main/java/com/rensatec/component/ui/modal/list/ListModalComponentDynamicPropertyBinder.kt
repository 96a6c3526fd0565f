/*
 * Passes the values property stored for the list modal's id to setValues when it is a list;
 * otherwise nothing is called.
 */
package com.rensatec.component.ui.modal.list

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for a list modal's id: "values", the items ({tag, text}).
 */
internal object ListModalComponentDynamicPropertyBinder : DynamicPropertyBinder() {

    @Suppress("UNCHECKED_CAST")
    fun bind(component: ListModalComponent) {
        (propertiesOf(component.getId())["values"] as? List<Map<String, Any>>)?.let(component::setValues)
    }
}
