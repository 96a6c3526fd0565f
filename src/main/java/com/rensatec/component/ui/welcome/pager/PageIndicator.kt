/*
 * Shows a row of indicator views, one per page, with only the selected one enabled. Setting
 * numPages adds or removes child views and then re-applies the selection; setting selectedPage
 * only re-applies it. initialize links the view to a WelcomePagerViewModel. Its three LiveData
 * sources all lead to setNumPages, so the count follows whichever of them emits first with a
 * non-empty page list.
 */
package com.rensatec.component.ui.welcome.pager

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.rensatec.cells.component.kit.ui.helper.ContextHelper
import com.rensatec.component.ui.welcome.R
import kotlin.properties.Delegates

class PageIndicator : LinearLayout {

    /**
     * Delegates.observable runs the callback after every assignment, even one with the same value.
     */
    var numPages: Int by Delegates.observable(0) { property, oldValue, newValue ->
        setupPageIndicators()
        enableSelectedPage()
    }

    /**
     * A value outside 0 until childCount leaves every indicator disabled.
     */
    var selectedPage: Int by Delegates.observable(0) { property, oldValue, newValue ->
        enableSelectedPage()
    }

    internal constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    internal constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    internal constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    internal constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    internal fun initialize(viewModel: WelcomePagerViewModel) {
        // The observers are bound to the lifecycle owner that ContextHelper.getOwner derives from
        // this view's context.
        viewModel.pageList.observe(ContextHelper.getOwner(context), Observer { setNumPages(viewModel) })
        viewModel.modeList.observe(ContextHelper.getOwner(context), Observer { setNumPages(viewModel) })
        viewModel.currentMode.observe(ContextHelper.getOwner(context), Observer { setNumPages(viewModel) })
    }

    // The page count is only taken from the view model while it is still unset
    private fun setNumPages(viewModel: WelcomePagerViewModel) {
        // An empty pagesToShow result keeps the count at 0, so a later emission can retry. Once it
        // is non-zero, later emissions leave it alone.
        if (numPages == 0) {
            numPages = viewModel.pagesToShow().size
        }
    }

    private fun setupPageIndicators() {
        // For example, with 3 children and numPages 5, two layouts are inflated and attached to
        // this view as indices 3 and 4. With 5 children and numPages 2, the views at indices 2 to
        // 4 are removed.
        if (numPages > childCount) {
            (childCount until numPages).forEach { View.inflate(context, R.layout.layout_page_indicator, this) }
        } else if (childCount > numPages) {
            removeViews(numPages, childCount - numPages)
        }
    }

    private fun enableSelectedPage() {
        // Child index is compared to selectedPage, so indicators line up with pages by position.
        forEachChild { index, view -> view.isEnabled = selectedPage == index }
    }

    private fun forEachChild(action: (Int, View) -> Unit) {
        (0 until childCount).forEach { action(it, getChildAt(it)) }
    }
}
