/*
 * Small helpers that expose a Context's lifecycle owner through ContextHelper and manage the
 * LengthFilter of an EditText.
 */
@file:JvmName("ViewExtensionsKt")

package com.rensatec.cellswidgets

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.rensatec.cells.component.kit.ui.helper.ContextHelper

val Context.lifecycleOwner: LifecycleOwner?
    get() = ContextHelper.getOwner(this)

internal fun EditText.configureMaxLength(maxLength: Int?) {
    if (maxLength != null) {
        // Any existing LengthFilter is dropped before the new one is appended, so repeated calls
        // leave exactly one. A null maxLength leaves the filters as they were.
        filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
            InputFilter.LengthFilter(maxLength)
    }
}

internal fun EditText.removeMaxLength() {
    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
}
