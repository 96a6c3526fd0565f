/*
 * The menu's header view: setItem fills the title and marks the header activated for the current
 * state, and its Checkable flag drives the selected look.
 */
package com.rensatec.ui.component.menu.view.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.rensatec.ui.component.menu.R
import com.rensatec.ui.component.menu.model.HeaderMenuItem

/**
 * The menu's header: its item's text as the title (headerTitleTextView, a child in the layout), and
 * checked like the rows; [space] is the gap the list leaves below it.
 */
class HeaderMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs), Checkable {

    val space: Int = resources.getDimensionPixelSize(R.dimen.menu_header_space)

    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Checked is shown through isSelected, so the selected state of the background draws it.
        isSelected = checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    fun setItem(item: HeaderMenuItem, state: String?) {
        findViewById<TextView>(R.id.headerTitleTextView).text = item.text
        contentDescription = item.text
        // The header is activated only for a non-null id equal to state: id "home" with state
        // "home" activates, while a null id never does, even when state is null.
        isActivated = item.id != null && item.id == state
    }

    /** Back to its place. */
    fun reset() {
        translationY = 0f
    }
}
