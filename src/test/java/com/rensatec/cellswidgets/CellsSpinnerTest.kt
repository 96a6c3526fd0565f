/*
 * Robolectric tests of CellsSpinner. spinner builds one from attributes under a theme and places
 * it in a FrameLayout at a given pixel height, so the tests can see whether the theme or that
 * height decides the final size.
 */
package com.rensatec.cellswidgets

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.rensatec.cells.component.kit.ui.helper.UnitHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellsSpinnerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A CellsSpinner as a layout makes it, [height] pixels high, with [attrs] under the Cells theme or [theme]. */
    private fun spinner(height: Int, vararg attrs: Pair<Int, String>, theme: Int = R.style.Cells): CellsSpinner {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        val spinner = CellsSpinner(ContextThemeWrapper(activity, theme), set)
        activity.setContentView(FrameLayout(activity).apply { addView(spinner, LayoutParams(LayoutParams.MATCH_PARENT, height)) })
        return spinner
    }

    private fun dp(value: Int) = UnitHelper.dpToPixels(activity.resources, value.toFloat()).toInt()

    @Test
    fun `the configuration gives its title and visibility, and it reads as a spinner`() {
        val spinner = spinner(100)
        spinner.setConfig(mapOf("title" to mapOf("value" to "Account"), "visibility" to mapOf("value" to "invisible")))
        spinner.text = "Savings"

        assertEquals("Account", spinner.findViewById<CellsTextView>(R.id.titleTextView).text.toString())
        assertEquals("Savings", spinner.findViewById<CellsTextView>(R.id.selectedOption).text.toString())
        assertEquals(View.INVISIBLE, spinner.visibility)
        // Accessibility services see it as a Spinner.
        assertEquals("android.widget.Spinner", spinner.createAccessibilityNodeInfo().className)
        // the theme's height and chevron size (@style/Cells)
        assertEquals(dp(60), spinner.layoutParams.height)
        assertEquals(dp(24), spinner.findViewById<View>(R.id.chevron).layoutParams.width)

        // An empty configuration resets the title to empty and the visibility to VISIBLE, so keys
        // that are left out don't keep their earlier values.
        spinner.setConfig(emptyMap<String, Any>())
        assertEquals("", spinner.findViewById<CellsTextView>(R.id.titleTextView).text.toString())
        assertEquals(View.VISIBLE, spinner.visibility)
    }

    @Test
    fun `under a theme without the Cells values it takes the default layout, its own attributes and the height it was given`() {
        // The app's own theme lacks the Cells values, so the size attributes in the set apply.
        val spinner = spinner(100, R.attr.cellsSpinner_rightActionSize to "30dp", R.attr.cellsSpinner_horizontalPadding to "4dp",
            theme = activity.applicationInfo.theme)

        // The chevron takes 30dp from the attribute, the inner layout keeps its 60dp default, and
        // the outer height stays at the 100px given.
        assertEquals(dp(30), spinner.findViewById<View>(R.id.chevron).layoutParams.width)
        assertEquals(dp(60), spinner.findViewById<View>(R.id.constraintLayout).layoutParams.height)
        assertEquals(100, spinner.layoutParams.height)
    }
}
