/*
 * Applies property maps to a TextView: the text entry goes through PropertiesHelper, and a
 * visibility entry, applied last, overrides the VISIBLE that setting text leaves.
 */
package com.rensatec.cells.component.kit.ui.property

import android.content.Context
import android.view.View
import android.widget.TextView

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cellswidgets.toAndroidVisibility
import com.rensatec.cellswidgets.toCellsVisibility

/**
 * Applies a component's configured properties to its views.
 */
object UIComponentConfigurator {

    /**
     * Shows the text of [property] (a property map, see [PropertiesHelper.Property.from]); an empty map
     * hides the view. Without a [context] the view's own resolves it.
     */
    @JvmStatic
    fun configureTextView(context: Context?, textView: TextView, property: Map<String, String>) {
        // An empty map means no text is configured, so the view is hidden rather than showing an
        // empty string.
        if (property.isEmpty()) {
            textView.visibility = View.GONE
            return
        }
        textView.text = PropertiesHelper.loadString(context ?: textView.context, PropertiesHelper.Property.from(property))
        textView.visibility = View.VISIBLE
    }

    /**
     * Applies [properties] by name: "text" as [configureTextView] does, then "visibility" ("visible",
     * "invisible" or "gone").
     */
    @JvmStatic
    fun configureView(context: Context?, textView: TextView, properties: Map<String, Map<String, String>>) {
        properties["text"]?.let { configureTextView(context, textView, it) }
        properties["visibility"]?.let {
            // Only the "value" entry counts; for {"text": ..., "visibility": {"value": "gone"}}
            // the text is set, then the view ends GONE.
            textView.visibility = PropertiesHelper.Property.from(it).value.toCellsVisibility().toAndroidVisibility()
        }
    }
}
