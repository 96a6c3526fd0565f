/*
 * Turns a spinner's value into a Property when it is a map, and gives null for anything else.
 */
@file:JvmName("CellsSpinnerConfigKt")

package com.rensatec.cellswidgets.model

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property

@Suppress("UNCHECKED_CAST")
internal fun toSpinnerProperty(value: Any): Property? = (value as? Map<String, Any>)?.let { Property.from(it) }
