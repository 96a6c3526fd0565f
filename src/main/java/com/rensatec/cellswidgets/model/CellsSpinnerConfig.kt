/*
 * Reads a spinner's title and visibility from a read-only map on each access, giving null when an
 * entry is missing or is not a map.
 */
package com.rensatec.cellswidgets.model

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property

data class CellsSpinnerConfig(private val map: Map<String, *>) {
    val title: Property? get() = map["title"]?.let { toSpinnerProperty(it) }
    val visibility: Property? get() = map["visibility"]?.let { toSpinnerProperty(it) }
}
