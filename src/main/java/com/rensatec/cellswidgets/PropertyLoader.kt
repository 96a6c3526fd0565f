/*
 * Loads a property's string through PropertiesHelper, and returns an empty string instead when the
 * property or its value is null.
 */
package com.rensatec.cellswidgets

import android.content.Context
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.loadString

internal class PropertyLoader(private val context: Context) {

    fun getString(property: Property?): String {
        if (property.isWrongProperty()) return ""
        return loadString(context, property)
    }

    private fun Property?.isWrongProperty() = this == null || value == null
}
