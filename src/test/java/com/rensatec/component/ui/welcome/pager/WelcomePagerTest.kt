/*
 * Builds WelcomePager from binder properties that are chosen by the view's android:tag attribute.
 * It checks which pages a mode shows, automatic movement with wrap-around, key navigation, and the
 * errors the view model raises for bad modes and pages. The pager's ViewPager and PageIndicator
 * are read by id. A page is identified by its title text, and the one enabled dot marks the
 * current page.
 */
package com.rensatec.component.ui.welcome.pager

import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rensatec.component.ui.welcome.R
import androidx.test.core.app.ApplicationProvider
import com.rensatec.component.ui.welcome.exception.DuplicatedPageIdException
import com.rensatec.component.ui.welcome.exception.ModeNotFoundException
import com.rensatec.component.ui.welcome.exception.PageNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomePagerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Each page nests its title and description as text maps holding a value, so page "a" shows
     * "Title a".
     */
    private fun page(id: String) = mapOf("id" to id, "title" to mapOf("text" to mapOf("value" to "Title $id")), "description" to mapOf("text" to mapOf("value" to "About $id")))

    @Test
    fun `a welcome pager shows its mode's pages in order and moves on by itself, wrapping around`() {
        // Mode "new" shows only c then a, moving every 3000 ms; mode "known" is defined but not
        // chosen.
        WelcomePagerDynamicPropertyBinder.properties["welcome"] = mapOf(
            "pages" to listOf(page("a"), page("b"), page("c")),
            "modes" to listOf(
                mapOf("name" to "new", "pages" to listOf("c", "a"), "autoMovement" to true, "movementDelay" to 3000.0),
                mapOf("name" to "known", "pages" to listOf("b"))
            ),
            "mode" to "new"
        )
        // The tag attribute picks the "welcome" entry of the property map.
        val pager = WelcomePager(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, "welcome").build())
        activity.setContentView(pager)
        val viewPager = pager.findViewById<WelcomeViewPager>(R.id.viewPager)
        val dots = pager.findViewById<PageIndicator>(R.id.pageIndicator)
        // The ViewPager keeps neighbouring pages as children, so the shown page is the one whose
        // pageIndex equals currentItem; single fails if none or several match.
        fun shown() = (0 until viewPager.childCount).map { viewPager.getChildAt(it) as WelcomePageLayout }
            .single { it.pageIndex == viewPager.currentItem }.findViewById<TextView>(R.id.titleTextView).text.toString()
        // [ms] on, then a second of the frames a device draws, which scroll the pager to its page
        fun after(ms: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            repeat(60) {
                // computeScroll is called by hand because nothing is drawn in the test, so without
                // it the scroller never moves the pager.
                viewPager.computeScroll()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
        }
        // Runs the first layout and lets it settle before anything is read.
        after(0)

        assertEquals("Title c", shown())
        // Only two dots appear, because the mode lists two of the three defined pages.
        assertEquals(2, dots.childCount)
        assertEquals(listOf(true, false), (0..1).map { dots.getChildAt(it).isEnabled })

        after(3000)
        assertEquals("Title a", shown())
        assertEquals(listOf(false, true), (0..1).map { dots.getChildAt(it).isEnabled })
        after(3000)
        assertEquals("Title c", shown())
        // After wrapping, c is shown while the pager reports item 1 and the first dot is enabled
        // again, so the item index and the dot index differ.
        assertEquals(1, viewPager.currentItem)
        assertEquals(listOf(true, false), (0..1).map { dots.getChildAt(it).isEnabled })
        after(3000)
        assertEquals("Title a", shown())
    }

    @Test
    fun `the right key shows the next page`() {
        WelcomePagerDynamicPropertyBinder.properties["keys"] = mapOf("pages" to listOf(page("a"), page("b"), page("c")),
            "modes" to listOf(mapOf("name" to "all", "pages" to listOf("a", "b", "c"))))
        val pager = WelcomePager(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, "keys").build())
        activity.setContentView(pager)
        shadowOf(Looper.getMainLooper()).idle()

        // A right key press on the first of three pages moves to the second. The dots are read
        // without idling, so the indicator follows the key at once.
        pager.findViewById<WelcomeViewPager>(R.id.viewPager).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val dots = pager.findViewById<PageIndicator>(R.id.pageIndicator)
        assertEquals(listOf(false, true, false), (0..2).map { dots.getChildAt(it).isEnabled })
    }

    @Test
    fun `a chosen mode that is missing, names a missing page or a page defined twice throws`() {
        // Builds a view model with modes new (a, b) and known (b) and pages with the given ids.
        // The setters do not throw; the errors surface only when getCount is called.
        fun pages(mode: String, vararg ids: String) = WelcomePagerViewModel(ApplicationProvider.getApplicationContext()).apply {
            setModeList(listOf(Mode(mapOf("name" to "new", "pages" to listOf("a", "b"))), Mode(mapOf("name" to "known", "pages" to listOf("b")))))
            setPageList(ids.map { Page(page(it)) })
            setMode(mode)
        }

        // There is no mode named "other".
        assertThrows(ModeNotFoundException::class.java) { pages("other", "a", "b").getCount() }
        // Mode "new" needs page b, which is not defined.
        assertThrows(PageNotFoundException::class.java) { pages("new", "a").getCount() }
        // Page b is defined twice, which is refused even though the chosen mode is valid.
        assertThrows(DuplicatedPageIdException::class.java) { pages("known", "a", "b", "b").getCount() }
        assertEquals(3, pages("known", "a", "b").getCount())
    }
}
