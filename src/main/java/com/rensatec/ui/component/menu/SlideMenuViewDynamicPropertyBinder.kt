/*
 * Reads the property map held for a slide menu view and pushes each known entry into the view or
 * its view model. Each entry is cast with as?, so a missing key or a value of the wrong container
 * type is skipped and the current value stays.
 */
package com.rensatec.ui.component.menu

import com.rensatec.cells.component.kit.common.DynamicPropertyBinder
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

/**
 * Binds the properties given for a slide menu's id (its tag): "headerItem", "menuItems", "footerItem",
 * "shadowedItems" and "closeAccessibilityLabel" to the view; "state", "headerText" and "featured"
 * ({row: featured}) to its view model, which also gets the id its actions fire for.
 */
internal object SlideMenuViewDynamicPropertyBinder : DynamicPropertyBinder() {

    /**
     * The casts test only the container type, not its keys or elements.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(view: SlideMenuView, viewModel: SlideMenuViewModel) = with(propertiesOf(view)) {
        // Without an id the view model gets the empty string, and its actions then fire for it.
        viewModel.id = idOf(view).orEmpty()
        (get("headerItem") as? Map<String, Any>)?.let(view::setHeaderItemConfig)
        (get("menuItems") as? List<Map<String, Any>>)?.let(view::setMenuItemsConfig)
        (get("footerItem") as? Map<String, Any>)?.let(view::setFooterItemConfig)
        (get("shadowedItems") as? Number)?.let { view.setShadowedItemConfig(it.toDouble()) }
        (get("closeAccessibilityLabel") as? Map<String, String>)?.let(view::setCloseAccessibilityLabel)
        (get("state") as? String)?.let { viewModel.observableState.value = it }
        (get("headerText") as? Map<String, String>)?.let {
            // The text is resolved from its property map once, here, using the view's context.
            viewModel.observableHeaderText.value = PropertiesHelper.loadString(view.context, PropertiesHelper.Property.from(it))
        }
        (get("featured") as? Map<String, Boolean>)?.let { featured ->
            viewModel.observableFeatured.value = featured.mapKeys { it.key.toInt() }
        }
    }
}
