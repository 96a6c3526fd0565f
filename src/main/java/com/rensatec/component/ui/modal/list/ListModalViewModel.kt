/*
 * Holds the list modal's items and preselected tag; the adapter binds rows from the items and
 * forwards clicks to onItemClick. A click fires the item-selected action for the component id,
 * then sets dismiss to true for the dialog to observe. The factory builds this model with the
 * component id, config and selection, whatever class is asked for.
 */
package com.rensatec.component.ui.modal.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rensatec.cellscore.app.Reactor
import com.rensatec.component.ui.modal.list.model.Item
import com.rensatec.component.ui.modal.list.model.ListModalConfig

/**
 * The list modal's items and selection. A click fires ACTION_ITEM_SELECTED for the component id
 * with the item, then asks the dialog to close.
 */
internal class ListModalViewModel(
    application: Application,
    private val id: String,
    config: ListModalConfig,
    val selectedItem: String?
) : AndroidViewModel(application) {

    val items = config.items

    private val _dismiss = MutableLiveData<Boolean>()
    val dismiss: LiveData<Boolean> get() = _dismiss

    fun onItemClick(position: Int) {
        // The action carries the item's tag and position. Example: a click on the third row fires
        // Item(items[2].tag, 2).
        Reactor.`in`(id).doAction(ListModalComponent.ACTION_ITEM_SELECTED).fire(Item(items[position].tag, position))
        // Set after firing, so reactions to the selection run before the dialog is told to close;
        // setValue must be called on the main thread.
        _dismiss.value = true
    }
}

internal class ListModalViewModelFactory(
    private val application: Application,
    private val id: String,
    private val config: ListModalConfig,
    private val selectedItem: String?
) : ViewModelProvider.Factory {

    /**
     * Always returns a ListModalViewModel; the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ListModalViewModel(application, id, config, selectedItem) as T
}
