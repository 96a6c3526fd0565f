/*
 * Holds property maps by component id and looks them up for an id or a view; an unknown id, a
 * missing tag or a non-String tag all give an empty map, so binders need no null checks.
 */
package com.rensatec.cells.component.kit.common

import android.view.View

/**
 * What each component's *DynamicPropertyBinder shares: the properties given for a component by its
 * id (a view's is its tag, android:tag in a layout), which the binder's bind() hands to the component's setters.
 */
abstract class DynamicPropertyBinder {

    val properties: MutableMap<String, Map<String, Any>> = mutableMapOf()

    protected fun propertiesOf(id: String): Map<String, Any> = properties[id].orEmpty()

    protected fun propertiesOf(view: View): Map<String, Any> = idOf(view)?.let(::propertiesOf).orEmpty()

    /** A view's component id: its tag. */
    protected fun idOf(view: View): String? = view.tag as? String
}
