package com.rensatec.component.ui.welcome.pager

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for a welcome pager's view id: "pages", "modes", then "mode".
 */
internal object WelcomePagerDynamicPropertyBinder : DynamicPropertyBinder() {

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun bind(view: WelcomePager, viewModel: WelcomePagerViewModel) = with(propertiesOf(view)) {
        (get("pages") as? List<Map<String, Any>>)?.let(view::setupPages)
        (get("modes") as? List<Map<String, Any>>)?.let(view::setupModes)
        (get("mode") as? String)?.let(view::setMode)
    }
}
