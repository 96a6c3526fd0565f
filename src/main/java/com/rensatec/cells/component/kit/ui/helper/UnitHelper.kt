/*
 * Converts dp to pixels with the display density: at density 2.0, 16 dp gives 32 pixels.
 */
package com.rensatec.cells.component.kit.ui.helper

import android.content.res.Resources
import android.util.TypedValue

object UnitHelper {

    /** [dp] density-independent pixels in pixels on this screen. */
    @JvmStatic
    fun dpToPixels(resources: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}
