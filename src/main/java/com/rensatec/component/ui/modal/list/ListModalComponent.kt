/*
 * Holds a list modal's item configuration and selected item id, and opens a dialog fragment that
 * receives both. setValues replaces the config's items from raw maps and select records the chosen
 * id. Call both before show, because show passes the values they hold at that moment to the
 * fragment.
 */
package com.rensatec.component.ui.modal.list

import androidx.fragment.app.FragmentActivity
import com.rensatec.cells.component.kit.common.RxComponent
import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.component.ui.modal.list.model.Item
import com.rensatec.component.ui.modal.list.model.ItemData
import com.rensatec.component.ui.modal.list.model.ListModalConfig

class ListModalComponent(private val id: String): RxComponent() {

    override fun getId(): String = id

    private var selectedItemId : String? = null

    private var config = ListModalConfig()

    fun select(id : String) = apply { selectedItemId = id }

    fun show(activity: FragmentActivity) {
        ListModalFragment.newInstance(id, config, selectedItemId).show(activity.supportFragmentManager, "$id-fragment")
    }

    init {
        ListModalComponentDynamicPropertyBinder.bind(this)
    }

    /**
     * Each map must carry a "tag" string and a "text" map of strings; a missing key fails on !!
     * and a wrong type throws ClassCastException.
     */
    fun setValues(values: List<Map<String, Any>>) {
        config = config.copy(
            items = values.map { item ->
                val text = item["text"]!! as Map<String, String>
                ItemData(item["tag"]!! as String, PropertiesHelper.Property.from(text))
            })
    }

    companion object {

        @JvmField
        val ACTION_ITEM_SELECTED = ActionSpec<Item>(id = "item-clicked")

    }
}
