/*
 * Holds the optional accessibility properties of a widget, each read from a configuration map
 * through toProperty.
 */
package com.rensatec.cellswidgets.model

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property

data class Accessibility(
    val description: Property?,
    val rightIcon: Property?,
    val passwordIconShow: Property?,
    val passwordIconHide: Property?,
    val showLeftIcon: Property?
) {
    /**
     * A null map, a missing key, or a value that is not a map leaves that field null instead of
     * failing.
     */
    constructor(map: Map<String, Any>?): this(
        description = map?.get("description")?.let { toProperty(it) },
        rightIcon = map?.get("rightIcon")?.let { toProperty(it) },
        passwordIconShow = map?.get("passwordIconShow")?.let { toProperty(it) },
        passwordIconHide = map?.get("passwordIconHide")?.let { toProperty(it) },
        showLeftIcon = map?.get("showLeftIcon")?.let { toProperty(it) }
    )
}
