/*
 * Holds one input rule read from configuration.
 */
package com.rensatec.cellswidgets.model

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property

data class ValidationRule(
    val pattern: String,
    val validateOnType: Boolean,
    val errorMessage: Property
) {
    /**
     * Construction throws unless regex is a String, validateOnType is a Boolean, and errorMessage
     * is a map.
     */
    constructor(map: Map<String, Any>) : this(
        pattern = map["regex"] as String,
        validateOnType = map["validateOnType"] as Boolean,
        errorMessage = map["errorMessage"]?.let { toProperty(it) }!!
    )

    /**
     * The pattern must match the whole value, so "\d+" accepts "123" but rejects "a123".
     */
    fun isValid(value: String): Boolean = pattern.toRegex().matches(value)
}
