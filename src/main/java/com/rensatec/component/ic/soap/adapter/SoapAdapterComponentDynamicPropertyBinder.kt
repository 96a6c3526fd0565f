/*
 * Reads the properties stored for the component's id and passes hosts to setHosts when it is a
 * list; onPropertiesBound is called every time, with or without hosts.
 */
package com.rensatec.component.ic.soap.adapter

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for a component's id (here "hosts", see [SoapAdapterComponent.setHosts]),
 * then tells the component they are bound.
 */
internal object SoapAdapterComponentDynamicPropertyBinder : DynamicPropertyBinder() {

    @Suppress("UNCHECKED_CAST")
    fun bind(component: SoapAdapterComponent) {
        (propertiesOf(component.getId())["hosts"] as? List<Map<String, Any>>)?.let(component::setHosts)
        component.onPropertiesBound()
    }
}
