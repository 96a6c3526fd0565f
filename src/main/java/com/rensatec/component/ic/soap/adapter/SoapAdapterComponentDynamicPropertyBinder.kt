package com.rensatec.component.ic.soap.adapter

/**
 * Binds the properties given for a component's id (here "hosts", see [SoapAdapterComponent.setHosts]),
 * then tells the component they are bound.
 */
internal object SoapAdapterComponentDynamicPropertyBinder {

    val properties: MutableMap<String, Map<String, Any>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun bind(component: SoapAdapterComponent) {
        (properties[component.getId()]?.get("hosts") as? List<Map<String, Any>>)?.let(component::setHosts)
        component.onPropertiesBound()
    }
}
