/*
 * Describes a capture request and converts its optional frame from CSS pixels to the view's
 * physical pixels by multiplying by the display density.
 */
package com.rensatec.screenshot.plugin.param

import android.graphics.Rect
import android.view.View

/**
 * Params of the capture command: the part of the screen to keep ([frame], whole screen when absent)
 * and whether to cut what lies outside the visible window ([removeViewOutside]).
 */
data class CaptureParam(
    val frame: Frame? = null,
    val removeViewOutside: Boolean? = null
)

/**
 * A rectangle in the page's CSS pixels (density-independent), from the top left of the screen.
 */
data class Frame(
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f
) {
    /** The same rectangle in the physical pixels of [view]. */
    fun toRect(view: View): Rect {
        // Each edge is scaled and truncated on its own. At density 2.75, x 10 and width 100 give
        // left 27 (from 27.5) and right 302 (from 302.5).
        val density = view.resources.displayMetrics.density
        return Rect(
            (x * density).toInt(),
            (y * density).toInt(),
            ((x + width) * density).toInt(),
            ((y + height) * density).toInt()
        )
    }
}
