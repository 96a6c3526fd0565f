/*
 * Shows a welcome pager view model's pages in a ViewPager whose slots wrap around, and rebuilds
 * the adapter whenever the pages, modes or current mode change. initialize must run first: it
 * stores the view model, registers the observers and adds the listener that turns selected slots
 * into page indexes. The public setCurrentItem shifts page indexes up by one. moveToNextItem,
 * leaveCopy and key handling work in slots through super.
 */
package com.rensatec.component.ui.welcome.pager

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rensatec.cells.component.kit.ui.helper.ContextHelper
import com.rensatec.component.ui.welcome.R

/**
 * The pages of the view model, in count + 2 slots: a copy of the last page before the first and of
 * the first after the last, so that paging wraps around. Settling on a copy jumps silently to the
 * page it copies. Page indexes (0..n-1) go in and out; slots stay inside.
 */
internal class WelcomeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private lateinit var viewModel: WelcomePagerViewModel
    /**
     * Receives page indexes, not slots. It starts as a no-op, so selections made before
     * setOnSelectPageListener are dropped.
     */
    private var onSelectPage: (Int) -> Unit = {}

    fun initialize(viewModel: WelcomePagerViewModel) {
        this.viewModel = viewModel
        // One observer serves all three sources. Any change rebuilds the adapter and returns to
        // the first page.
        val reset = Observer<Any?> { reset() }
        viewModel.pageList.observe(ContextHelper.getOwner(context), reset)
        viewModel.modeList.observe(ContextHelper.getOwner(context), reset)
        viewModel.currentMode.observe(ContextHelper.getOwner(context), reset)
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            // Holds the last scroll state so that onPageSelected can tell a jump without scrolling
            // from a swipe or smooth scroll still under way.
            private var scrollState = SCROLL_STATE_IDLE

            override fun onPageSelected(position: Int) {
                onSelectPage(pageOf(position))
                // a move without scrolling settles at once
                if (scrollState == SCROLL_STATE_IDLE) post { leaveCopy() }
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                // Settling after a swipe or smooth scroll is the moment a wrap-around copy is
                // swapped for its real slot.
                if (state == SCROLL_STATE_IDLE) leaveCopy()
            }
        })
    }

    /** Settled on a copy: shows the page it copies in its own slot. */
    private fun leaveCopy() {
        val count = adapter.count
        // With no pages or a single slot there are no copies to leave.
        if (count <= 1) return
        // Example with 3 pages in 5 slots: slot 0 copies page 2 and jumps to slot 3, and slot 4
        // copies page 0 and jumps to slot 1. Calling super keeps the slot from being shifted a
        // second time.
        when (currentItem) {
            0 -> super.setCurrentItem(count - 2, false)
            count - 1 -> super.setCurrentItem(1, false)
        }
    }

    fun setOnSelectPageListener(listener: (Int) -> Unit) {
        onSelectPage = listener
    }

    fun moveToNextItem() {
        // Advances one slot with animation. From the last real slot this lands on the trailing
        // copy, which leaveCopy then swaps for slot 1.
        super.setCurrentItem(currentItem + 1, true)
    }

    /**
     * True only while executeKeyEvent runs, so the setCurrentItem calls made by key handling pass
     * their slot through unshifted.
     */
    private var keyScroll = false

    /** The ViewPager's own key handling moves to a slot, not a page. */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        // The finally clears the flag even when the key handling throws.
        keyScroll = true
        try { return super.executeKeyEvent(event) } finally { keyScroll = false }
    }

    /** Shows page [item] (0..n-1), or slot [item] when the ViewPager's key handling moves. */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Example: page 0 becomes slot 1 when copies exist. With one slot or none, the index is
        // used as is.
        super.setCurrentItem(if (adapter.count > 1 && !keyScroll) item + 1 else item, smoothScroll)
    }

    /**
     * Never null, so the count reads 0 before initialize sets an adapter.
     */
    override fun getAdapter(): PagerAdapter = super.getAdapter() ?: Adapter(0)

    private fun pageOf(slot: Int): Int {
        val count = adapter.count
        // Example with 5 slots (3 pages): slot 0 gives (0-1+3)%3 = 2, slot 1 gives 0, and slot 4
        // gives (4-1+3)%3 = 0. Adding count-2 keeps the dividend non-negative for slot 0.
        return if (count <= 1) slot else (slot - 1 + count - 2) % (count - 2)
    }

    private fun reset() {
        // A fresh adapter each time, so every slot view is inflated again with the current pages.
        setAdapter(Adapter(viewModel.getCount()))
        // Goes through the override, so this shows page 0, which is slot 1 when copies exist.
        setCurrentItem(0, false)
    }

    /** Each slot is a [WelcomePageLayout]; the primary one is told it shows, the one before it that it hides. */
    private inner class Adapter(private val count: Int) : PagerAdapter() {

        /**
         * The slot view last made primary. ViewPager calls setPrimaryItem repeatedly, and
         * comparing against this makes the hidden and visible calls happen once per change.
         */
        private var primary: WelcomePageLayout? = null

        override fun getCount() = count

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            (LayoutInflater.from(context).inflate(R.layout.layout_welcome_page, container, false) as WelcomePageLayout).also {
                // The view model is given the slot position, not the page index.
                it.setPage(viewModel.getPage(position), position)
                container.addView(it)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj === primary) return
            primary?.onPageHidden()
            primary = (obj as WelcomePageLayout).also { it.onPageVisible() }
        }
    }
}
