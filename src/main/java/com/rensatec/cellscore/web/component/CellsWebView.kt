/*
 * Moves the one web view from AppLifecycle into this frame, filling it, both when the frame is
 * built and when it is attached to a window. The view is first removed from its previous parent,
 * since a view can have only one parent.
 */
package com.rensatec.cellscore.web.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.rensatec.cellscore.app.AppLifecycle

/**
 * The place of the shared web view in a screen's layout: it takes the web view from the screen
 * that showed it before.
 */
class CellsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        adopt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Taken again on attach: another screen may have taken the view since this frame was
        // built, as when going back to a screen.
        adopt()
    }

    private fun adopt() {
        val webView = AppLifecycle.webView()
        if (webView.parent === this) return
        (webView.parent as? ViewGroup)?.removeView(webView)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
