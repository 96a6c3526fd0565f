/*
 * Binds MenuItem entries into MenuItemView rows and tracks two kinds of row state by position: one
 * checked index (-1 for none) and a set of featured indexes. Row clicks and the calls checkItem,
 * featureItem and setState change that state and then notify RecyclerView, so visible rows rebind
 * and take on the selected, featured and activated looks.
 */
package com.rensatec.ui.component.menu.view.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.ui.component.menu.model.MenuItem
import com.rensatec.ui.component.menu.view.recycler.item.MenuItemView

/**
 * The menu's rows, padded on each side. At most one checkable row is checked; any row may be
 * featured. A click on a checkable row checks it; every click goes to the click listener.
 */
class MenuRecyclerAdapter(
    private val paddingLeft: Int,
    private val paddingRight: Int,
    private var items: List<MenuItem>,
    private var state: String?
) : RecyclerView.Adapter<MenuRecyclerAdapter.Holder>() {

    class Holder(val view: MenuItemView) : RecyclerView.ViewHolder(view)

    /**
     * -1 matches no position, so no row shows selected until something is checked.
     */
    private var checked = -1
    private val featured = mutableSetOf<Int>()
    private var clickListener: (MenuItem) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(MenuItemView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The qualified names take the adapter's horizontal padding, while plain paddingTop and
        // paddingBottom are the view's own, so its vertical padding stays.
        setPadding(this@MenuRecyclerAdapter.paddingLeft, paddingTop, this@MenuRecyclerAdapter.paddingRight, paddingBottom)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.view.setItem(item, state)
        holder.view.isSelected = position == checked
        holder.view.isFeatured = position in featured
        holder.view.setOnClickListener {
            // The live bindingAdapterPosition is used rather than the bind-time position, so a row
            // that moved since binding is checked where it is now; an unbound row gives -1, which
            // leaves no row checked.
            if (item.isCheckable) cleanAndCheckItem(holder.bindingAdapterPosition)
            clickListener(item)
        }
    }

    /** Checks row [index] if it is checkable; true when it is now the checked one. */
    fun checkItem(index: Int): Boolean {
        if (items.getOrNull(index)?.isCheckable != true) return false
        cleanAndCheckItem(index)
        return true
    }

    /** Unchecks every row, then checks row [index] (-1: none). */
    fun cleanAndCheckItem(index: Int) {
        checked = index
        notifyDataSetChanged()
    }

    fun featureItem(index: Int, featured: Boolean) {
        // The set makes featuring twice harmless, and only that one row is rebound.
        if (featured) this.featured += index else this.featured -= index
        notifyItemChanged(index)
    }

    fun cleanFeaturedItems() {
        featured.clear()
        notifyDataSetChanged()
    }

    fun setClickListener(listener: (MenuItem) -> Unit) {
        clickListener = listener
    }

    fun setState(state: String?) {
        this.state = state
        notifyDataSetChanged()
    }

    fun setData(items: List<MenuItem>) {
        // Only the list is swapped: no change notice is sent here, and the checked index and
        // featured positions are kept as plain numbers.
        this.items = items
    }
}
