/*
 * Robolectric tests with native graphics, so drawn pixels are real. They cover CellsButton's click
 * blocking, the initials circle, the skeleton's shimmer, the placeholder's shape and decoding
 * TextSettings from JSON. drawn measures a view at an exact size, lays it out and paints it into
 * an ARGB bitmap whose pixels the tests then read.
 */
package com.rensatec.cellswidgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionScene
import com.rensatec.cells.componentkit.model.dsl.Dimension
import com.rensatec.cells.componentkit.model.dsl.InputType
import com.rensatec.cells.componentkit.model.dsl.TextSettings
import com.rensatec.cells.componentkit.model.dsl.UnitType
import com.rensatec.cellswidgets.skeleton.CellsSkeletonPlaceHolderView
import com.rensatec.cellswidgets.skeleton.CellsSkeletonView
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CellsWidgetsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun attrs(vararg attrs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()

    private fun View.drawn(width: Int, height: Int): Bitmap {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }

    @Test
    fun `a blocked button takes one click per delay`() {
        var clicks = 0
        val button = CellsButton(activity).apply { setOnClickListenerBlocked(1000) { clicks++ } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        button.performClick()
        // The second click, right after the first, is dropped.
        button.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        button.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // Traced with a 1000ms delay: a click at t passes, one at t+999 is dropped, and one at
        // t+1000 passes again.
        button.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun `the initials circle shows its initials over the top and bottom colours`() {
        val circle = CellsCircleInitialsView(activity, attrs(R.attr.cellsCircleInitialView_initials to "xy",
            R.attr.cellsCircleInitialView_topColor to "#FF0000", R.attr.cellsCircleInitialView_bottomColor to "#0000FF"))
        // The initials attribute is kept exactly as given, lower case included.
        assertEquals("xy", circle.initials)

        // Two spaces still split words. The first letters of the first two words, upper-cased,
        // give AM; one word gives one letter; empty or blank input gives an empty string.
        circle.setInitials("ana  maria lopez")
        assertEquals("AM", circle.initials)
        circle.setInitials("ana")
        assertEquals("A", circle.initials)
        circle.setInitials("")
        assertEquals("", circle.initials)
        circle.setInitials("   ")
        assertEquals("", circle.initials)

        val bitmap = circle.drawn(100, 100)
        // On the 100×100 circle, (25,25) lies in the top half and shows the top colour, and
        // (75,75) shows the bottom colour. The corner (1,1) lies outside the circle and stays
        // transparent.
        assertEquals(Color.RED, bitmap.getPixel(25, 25))
        assertEquals(Color.BLUE, bitmap.getPixel(75, 75))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1))
    }

    @Test
    fun `the skeleton holds its content and loops its shimmer, also when asked before it is attached`() {
        val skeleton = CellsSkeletonView(activity, attrs(R.attr.cellsSkeletonView_layout to "@android:layout/simple_list_item_1"))
        // Read again on each call, so it reflects the transition's current auto mode.
        val loop = { skeleton.getTransition(R.id.step_one_transition).autoTransition }
        // The animation is asked for before attachment, and the assertions after setContentView
        // show that the loop still starts.
        skeleton.startAnimation()
        activity.setContentView(skeleton)

        // The layout attribute's content, simple_list_item_1, is inflated into
        // skeleton_content_layout, and its root is a TextView.
        assertTrue(skeleton.findViewById<FrameLayout>(R.id.skeleton_content_layout).getChildAt(0) is TextView)
        assertEquals(MotionScene.Transition.AUTO_ANIMATE_TO_END, loop())
        skeleton.stopAnimation()
        // Stopping turns the auto transition off, which ends the loop.
        assertEquals(MotionScene.Transition.AUTO_NONE, loop())
    }

    @Test
    fun `the placeholder fills a parallelogram cut in by its offsets`() {
        val mask = CellsSkeletonPlaceHolderView(activity, attrs(R.attr.cellsSkeletonPlaceHolderView_color to "#00FF00",
            R.attr.cellsSkeletonPlaceHolderView_sharpOffsetStart to "20px", R.attr.cellsSkeletonPlaceHolderView_sharpOffsetEnd to "20px"))

        val bitmap = mask.drawn(100, 20)
        // A 100×20 shape with 20px offsets has its top-left and bottom-right corners cut. So (2,1)
        // and (97,18) are empty, while (50,10) and (97,1) are filled.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 1))
        assertEquals(Color.GREEN, bitmap.getPixel(50, 10))
        assertEquals(Color.GREEN, bitmap.getPixel(97, 1))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(97, 18))
    }

    @Test
    fun `text settings read from their JSON form`() {
        val settings = Json.decodeFromString(TextSettings.serializer(),
            """{"text":{"value":"Hola"},"input":"NumberPassword","size":{"value":14,"unit":"SP"},"view":{"visibility":"Gone"}}""")

        // The nested value object, the enum names, a size with its unit and the view's visibility
        // are each checked.
        assertEquals("Hola", settings.text?.value)
        assertEquals(InputType.NumberPassword, settings.input)
        assertEquals(Dimension(14f, UnitType.SP), settings.size)
        assertEquals(com.rensatec.cells.componentkit.model.dsl.Visibility.Gone, settings.view?.visibility)
    }
}
