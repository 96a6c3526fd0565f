/*
 * Applies each property that is present with the expected type, in the order modes, pages, mode.
 * The as? casts turn a missing or mistyped property into a no-op rather than an error, but they do
 * not check a list's element types.
 */
package com.rensatec.component.ui.welcome.pager

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder

/**
 * Binds the properties given for a welcome pager's id (its tag): "modes", "pages",
 * then "mode": the page indicator takes its dot count once there are pages to show, so the pages
 * come after the modes that pick them.
 */
internal object WelcomePagerDynamicPropertyBinder : DynamicPropertyBinder() {

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun bind(view: WelcomePager, viewModel: WelcomePagerViewModel) = with(propertiesOf(view)) {
        (get("modes") as? List<Map<String, Any>>)?.let(view::setupModes)
        (get("pages") as? List<Map<String, Any>>)?.let(view::setupPages)
        (get("mode") as? String)?.let(view::setMode)
    }
}
