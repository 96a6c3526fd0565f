/*
 * Holds the slide menu's observable properties and reports user actions through Reactor under the
 * menu's id. The view changes open and lock state through toggle and lock and observes them as
 * LiveData; the binder writes state, header text and featured rows directly.
 */
package com.rensatec.ui.component.menu

import android.app.Application
import androidx.lifecycle.LiveData
import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.viewmodel.ViewModel
import com.rensatec.cellscore.app.Reactor
import com.rensatec.ui.component.menu.model.MenuItem

/**
 * The slide menu's state: open, locked, the app's state (the id of the current item), the header's
 * text and the featured rows. Opening or closing, other than on restore, fires ACTION_TOGGLE and a
 * click on an item ACTION_ITEM_CLICK with its id, for the menu's id.
 */
class SlideMenuViewModel(application: Application) : ViewModel(application) {

    /** The menu's component id, which its property binder gives. */
    internal var id: String = ""

    private val toggle = newProperty<Boolean>("toggle")
    internal val observableToggle: LiveData<Boolean> get() = toggle

    private val lock = newProperty<Boolean>("lock")
    internal val observableLock: LiveData<Boolean> get() = lock

    /** These three are set by the property binder. */
    internal val observableState = newProperty<String?>("state")

    internal val observableHeaderText = newProperty<String?>("headerText")

    internal val observableFeatured = newProperty<Map<Int, Boolean>>("featured")

    /**
     * With restore true only the LiveData changes.
     */
    internal fun toggle(open: Boolean, restore: Boolean = false) {
        toggle.value = open
        if (!restore) Reactor.`in`(id).doAction(ACTION_TOGGLE).fire(open)
    }

    internal fun lock(locked: Boolean) {
        lock.value = locked
    }

    /** A drag that ends where the menu already was changes nothing. */
    internal fun onDragEnd(isOpen: Boolean) {
        // An unset toggle counts as closed. A drag that ends closed from the start fires nothing;
        // one that ends open calls toggle(true) and fires.
        if ((toggle.value ?: false) != isOpen) toggle(isOpen)
    }

    internal fun onItemClick(item: MenuItem) {
        // item.id is null for an item configured without one.
        Reactor.`in`(id).doAction(ACTION_ITEM_CLICK).fire(item.id)
    }

    companion object {
        @JvmField
        val ACTION_TOGGLE = ActionSpec<Boolean>("toggle")
        @JvmField
        val ACTION_ITEM_CLICK = ActionSpec<String>("item-click")
    }
}
