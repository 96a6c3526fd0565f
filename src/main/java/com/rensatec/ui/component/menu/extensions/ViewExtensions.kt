/*
 * Small view helpers for the slide menu: finding the hosting activity, changing some margins and
 * wrapping a property map.
 */
package com.rensatec.ui.component.menu.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

/** The activity whose (possibly wrapped) context this view has. */
internal fun View.getActivity(): Activity {
    var context = context
    // Unwraps ContextWrappers until it reaches an Activity. A context that is neither throws
    // ClassCastException.
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    return context
}

/** Sets the given margins, keeping the others. */
internal fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Needs MarginLayoutParams, else ClassCastException. Reassigning layoutParams triggers a new
    // layout.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

internal fun Map<String, String>?.toProperty(): PropertiesHelper.Property? = this?.let { PropertiesHelper.Property.from(it) }
