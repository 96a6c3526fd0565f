/*
 * Parses one entry's configuration once, in the constructor, into plain values. Text and icon are
 * resolved through PropertiesHelper with the given context, so later changes to the map have no
 * effect.
 */
package com.rensatec.ui.component.menu.model

import android.content.Context
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.ui.component.menu.extensions.toProperty

/**
 * One menu entry, from its configuration {id, text, icon, checkable}: the text is loaded and the icon
 * resolved when it is built (icon 0: none).
 */
@Suppress("UNCHECKED_CAST")
open class MenuItem internal constructor(context: Context, configuration: Map<String, Any>) {

    /**
     * A value of the wrong top-level type throws ClassCastException while the item is built, for
     * example a number given as id.
     */
    val id: String? = configuration["id"] as String?
    val text: String = (configuration["text"] as Map<String, String>?).toProperty()
        ?.let { PropertiesHelper.loadString(context, it) }.orEmpty()
    val icon: Int = (configuration["icon"] as Map<String, String>?).toProperty()
        ?.let { PropertiesHelper.loadDrawableStateId(context, it) } ?: 0
    val isCheckable: Boolean = configuration["checkable"] as Boolean? ?: false

    class Builder(private val context: Context) {
        private var configuration: Map<String, Any> = emptyMap()

        fun configuration(configuration: Map<String, Any>) = apply { this.configuration = configuration }

        fun build() = MenuItem(context, configuration)
    }
}
