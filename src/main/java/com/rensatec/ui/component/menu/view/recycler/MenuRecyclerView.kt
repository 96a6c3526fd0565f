/*
 * A vertical RecyclerView for the slide menu whose top padding is the gap under the header and
 * whose adapter is read with its concrete type.
 */
package com.rensatec.ui.component.menu.view.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The menu's rows in a vertical list; its adapter is always a [MenuRecyclerAdapter].
 */
class MenuRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        // Rows can scroll up through the top space instead of being cut off at the padding edge.
        clipToPadding = false
    }

    /**
     * The cast throws when no adapter or another kind of adapter is set, so a MenuRecyclerAdapter
     * has to be set first.
     */
    override fun getAdapter(): MenuRecyclerAdapter = super.getAdapter() as MenuRecyclerAdapter

    /** The space the first row leaves above it (below the header). */
    fun setTopSpace(space: Int) = setPadding(paddingLeft, space, paddingRight, paddingBottom)

    /** Back to its place and to the first row. */
    fun reset() {
        translationY = 0f
        scrollToPosition(0)
    }
}
