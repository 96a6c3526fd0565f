/*
 * Walks one slide menu through its whole life in a single test. Properties keyed by the menu's tag
 * are stored first, and the view is built with that tag and wrapped around plain content. Opening,
 * clicking a row and tapping outside are then checked against the view state and against the
 * actions recorded for that tag.
 */
package com.rensatec.ui.component.menu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rensatec.cellscore.actionsOf
import com.rensatec.ui.component.menu.view.recycler.MenuRecyclerView
import com.rensatec.ui.component.menu.view.recycler.item.HeaderMenuItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SlideMenuViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs work the view posted to the main looper, so each step's effect is visible before
     * asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun item(id: String, text: String, checkable: Boolean = true) =
        mapOf("id" to id, "text" to mapOf("value" to text), "checkable" to checkable)

    @Test
    fun `a slide menu opens beside its shrunk content, checks the clicked row, fires its id and closes on a tap`() {
        // Stored under the same key the view gets as its tag at construction, and stored before
        // the view is built.
        SlideMenuViewDynamicPropertyBinder.properties["main-menu"] = mapOf(
            "headerItem" to item("profile", "Ana"),
            "menuItems" to listOf(item("accounts", "Accounts"), item("transfers", "Transfers"), item("help", "Help", false)),
            "footerItem" to item("logout", "Log out", false)
        )
        val clicked = actionsOf("main-menu", SlideMenuViewModel.ACTION_ITEM_CLICK)
        val toggled = actionsOf("main-menu", SlideMenuViewModel.ACTION_TOGGLE)
        val menu = SlideMenuView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, "main-menu").build())
        val content = TextView(activity).apply { text = "Home" }
        menu.addView(content)
        activity.setContentView(menu)
        idle()
        val header = menu.findViewById<HeaderMenuItemView>(R.id.headerMenuItemView)
        val rows = menu.findViewById<MenuRecyclerView>(R.id.recyclerView)
        assertEquals("Ana", header.findViewById<TextView>(R.id.headerTitleTextView).text.toString())
        assertTrue(header.isChecked)
        // Rows show only menuItems, in order, and expose their text as contentDescription. The
        // header and footer are not rows.
        assertEquals(listOf("Accounts", "Transfers", "Help"), (0 until rows.childCount).map { rows.getChildAt(it).contentDescription })
        assertFalse(menu.isOpen())

        menu.open()
        idle()
        assertTrue(menu.isOpen())
        // Opening scales the content's grandparent to 0.67 and records one toggle action carrying
        // true.
        assertEquals(0.67f, (content.parent.parent as View).scaleX)
        assertEquals(listOf(true), toggled)

        // Row 1 is Transfers. Clicking it fires its id, selects that row and unchecks the header,
        // which started checked.
        rows.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("transfers"), clicked)
        assertTrue(rows.getChildAt(1).isSelected)
        assertFalse(header.isChecked)

        menu.findViewById<View>(R.id.clickableLayout).performClick()
        idle()
        assertFalse(menu.isOpen())
        assertEquals(1f, (content.parent.parent as View).scaleX)
        // Closing restores scale 1 and adds a false toggle after the earlier true.
        assertEquals(listOf(true, false), toggled)
    }
}
