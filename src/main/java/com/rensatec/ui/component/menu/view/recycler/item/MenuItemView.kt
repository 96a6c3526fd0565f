/*
 * A single menu row inflated from view_menu_item. The adapter calls setItem on each bind and then
 * sets isSelected and isFeatured.
 */
package com.rensatec.ui.component.menu.view.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rensatec.ui.component.menu.R
import com.rensatec.ui.component.menu.model.MenuItem

/**
 * A menu row: icon and text. It shows activated when the menu's state names its item, selected when
 * checked; a featured item shows its mark.
 */
class MenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var isFeatured: Boolean = false
        set(value) {
            field = value
            // The mark comes from the layout inflated in init; the initial false never runs this
            // setter.
            findViewById<ImageView>(R.id.menuItemFeatured).visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_menu_item, this)
        setBackgroundResource(R.drawable.menu_item)
        // This gives 12dp above and below, for example 24px at density 2; the horizontal padding
        // is left for the adapter to set.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(paddingLeft, padding, paddingRight, padding)
    }

    fun setItem(item: MenuItem, state: String?) {
        findViewById<TextView>(R.id.menuItemText).text = item.text
        findViewById<ImageView>(R.id.menuItemIcon).apply {
            setImageResource(item.icon)
            // Icon 0 means no icon, and the view is removed from the layout instead of leaving an
            // empty gap.
            visibility = if (item.icon != 0) VISIBLE else GONE
        }
        contentDescription = item.text
        isActivated = item.id != null && item.id == state
    }
}
