/*
 * Robolectric tests of CellsEditText, driven as a screen would drive it. field builds the widget
 * from an attribute set under a theme and makes it the activity's content, and configure passes
 * the map a page would send. The assertions read the inner AppCompatEditText, the raw text and the
 * helper views, covering masks, validation rules, password display, custom characters,
 * configuration keys and the fallback layout.
 */
package com.rensatec.cellswidgets

import android.os.Looper
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.rensatec.cells.component.kit.ui.helper.UnitHelper
import com.rensatec.cellswidgets.model.CellsEditTextState
import com.rensatec.cellswidgets.transformations.PasswordTransformation
import com.rensatec.cellswidgets.transformations.PlainCharTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CellsEditTextTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A CellsEditText as a layout makes it, with [attrs] ("name" to "value"), under the Cells theme or [theme]. */
    private fun field(vararg attrs: Pair<Int, String>, theme: Int = R.style.Cells): CellsEditText {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        // It is set as content so it is attached and can take focus and lay out.
        return CellsEditText(ContextThemeWrapper(activity, theme), set).also { activity.setContentView(it) }
    }

    private fun CellsEditText.configure(vararg entries: Pair<String, Any?>) = apply { setConfig(mutableMapOf(*entries)) }
    private val CellsEditText.input get() = findViewById<AppCompatEditText>(R.id.editText)
    /**
     * One insert per character at the cursor, so each step goes through the field's text handling
     * the way typing does.
     */
    private fun CellsEditText.type(text: String) = text.forEach { input.text!!.insert(input.selectionEnd, it.toString()) }
    private fun CellsEditText.view(id: Int) = findViewById<View>(id)
    /**
     * The {"value": text} form that the configuration uses for plain texts.
     */
    private fun literal(text: String) = mapOf("value" to text)
    private fun dp(value: Int) = UnitHelper.dpToPixels(activity.resources, value.toFloat()).toInt()

    @Test
    fun `a masked field formats what is typed, hands back the raw text and keeps to the mask's length`() {
        val field = field().configure("mask" to "##/##", "inputType" to "number", "maxLength" to 10,
            "hint" to mapOf("type" to "resource", "value" to "app_name"))

        field.type("1234")
        assertEquals("12/34", field.input.text.toString())
        // The inner view shows the mask, while text gives back only the typed digits.
        assertEquals("1234", field.text.toString())
        // Removes the last character, 4, so the mask is applied to 123.
        field.input.text!!.delete(4, 5)
        assertEquals("12/3", field.input.text.toString())
        field.input.setText("123456")
        // Six digits are cut to what the five-character mask holds, although maxLength allows 10.
        assertEquals("12/34", field.input.text.toString())

        assertEquals(InputType.TYPE_CLASS_NUMBER, field.input.inputType)
        // The hint resource app_name is expected to read like the application's label.
        assertEquals(activity.getString(activity.applicationInfo.labelRes), (field.view(R.id.hintTextView) as CellsTextView).text)
        // the theme's layout: its sizes come from @style/Cells
        assertEquals(dp(48), field.view(R.id.actionButton).layoutParams.width)
    }

    @Test
    fun `digits typed one by one land after the literals of a longer mask`() {
        // The 11 # slots take the 11 digits; the literals (, ), space and - are placed as each
        // position is reached.
        val field = field().configure("mask" to "(####) ###-##-##", "inputType" to "number")

        field.type("04125550199")
        assertEquals("(0412) 555-01-99", field.input.text.toString())
    }

    @Test
    fun `rules run while typing only when they ask to, all of them when the field is left, and the first failing one shows`() {
        val states = mutableListOf<CellsEditTextState>()
        // The first rule needs exactly four digits but waits until the field is left; the second
        // allows only digits and runs on every change.
        val field = field().configure("validations" to listOf(
            mapOf("regex" to "[0-9]{4}", "validateOnType" to false, "errorMessage" to literal("Four digits")),
            mapOf("regex" to "[0-9]*", "validateOnType" to true, "errorMessage" to literal("Digits only"))))
        field.onTextChangeStateListener = { states += it }
        val error = field.view(R.id.errorLabel) as CellsTextView
        val hint = field.view(R.id.hintTextView)
        field.input.requestFocus()
        // A second of main-looper time lets the focus-driven hint movement finish before its scale
        // and offset are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the hint floats up, scaled from the text's size to the hint appearance's (Material Small over Medium)
        assertEquals(14f / 18f, hint.scaleX, 0.01f)
        assertEquals(dp(6).toFloat(), field.input.translationY)

        field.type("12")
        // 12 passes the typing rule, and the four-digit rule is not checked yet.
        assertEquals(View.GONE, field.view(R.id.errorLayout).visibility)
        field.type("a")
        // 12a fails [0-9]*, so a rule's pattern has to cover the whole text, not just part of it.
        assertEquals("Digits only", error.text.toString())
        assertTrue(field.drawableState.contains(R.attr.state_error))

        field.input.setText("12")
        // Leaving the field runs both rules. 12 fails only the four-digit one, and the first
        // failing rule's message is shown.
        field.input.clearFocus()
        assertEquals("Four digits", error.text.toString())
        assertEquals(View.VISIBLE, field.view(R.id.errorLayout).visibility)
        assertNotNull((field.view(R.id.errorImage) as CellsImageView).drawable)
        assertFalse(field.isValid())

        field.input.setText("1234")
        // 1234 passes, and the error goes away without the field being left.
        assertEquals(View.GONE, field.view(R.id.errorLayout).visibility)
        assertTrue(field.isValid())
        assertEquals(CellsEditTextState.DEFAULT, states.last())
        // The listener saw ERROR along the way and ended on DEFAULT.
        assertTrue(CellsEditTextState.ERROR in states)
    }

    @Test
    fun `a password shows bullets until the right button shows it, and DEL clears it only while hidden`() {
        // The attribute makes DEL wipe the whole password while it is hidden.
        val field = field(R.attr.cellsEditText_clearPasswordWhenDel to "true").configure("inputType" to "password",
            "accessibility" to mapOf("passwordIconShow" to literal("Show"), "passwordIconHide" to literal("Hide")))
        val button = field.view(R.id.actionButton)
        field.type("abc")

        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.input.inputType)
        assertTrue(field.input.transformationMethod is PasswordTransformation)
        val shown = field.input.transformationMethod.getTransformation(field.input.text, field.input)
        // Reads each char of the transformed sequence: one bullet for each typed character.
        assertEquals("\u2022\u2022\u2022", shown.indices.map { shown[it] }.joinToString(""))
        assertEquals("Show", button.contentDescription)

        // The right button toggles between hidden and shown, swapping the transformation, the
        // drawable state and its own description.
        button.performClick()
        assertTrue(field.input.transformationMethod is PlainCharTransformation)
        assertTrue(field.drawableState.contains(R.attr.state_password_visible))
        assertEquals("Hide", button.contentDescription)
        val del = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        field.input.dispatchKeyEvent(del)
        // While the password is shown, DEL removes just one character, so abc leaves two.
        assertEquals("abc".length - 1, field.text.length)

        button.performClick()
        field.input.dispatchKeyEvent(del)
        // Once hidden again, the same DEL clears everything.
        assertEquals("", field.text.toString())
    }

    @Test
    fun `a custom type drops a whole paste when one character is not allowed`() {
        val field = field().configure("inputType" to "custom", "customCharactersRegex" to "[a-z]*")

        field.input.text!!.append("abc")
        // de1 contains a 1 outside [a-z], so the whole append is dropped rather than keeping de.
        field.input.text!!.append("de1")
        assertEquals("abc", field.text.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT, field.input.inputType)
    }

    @Test
    fun `the configuration sets visibility, labels, tag and the left clear button`() {
        val field = field().configure("visibility" to literal("invisible"), "tag" to "amount", "showLeftIcon" to true,
            "accessibility" to mapOf("description" to literal("Amount"), "showLeftIcon" to literal("Clear")))
        val left = field.view(R.id.leftActionButton)

        assertEquals(View.INVISIBLE, field.visibility)
        assertEquals("amount", field.input.tag)
        assertEquals("Amount", field.input.contentDescription)
        assertEquals("Clear", left.contentDescription)
        // The clear button hides while the field is empty and shows once there is text; clicking
        // it empties the field.
        assertEquals(View.GONE, left.visibility)
        field.type("12")
        assertEquals(View.VISIBLE, left.visibility)
        left.performClick()
        assertEquals("", field.text.toString())
    }

    @Test
    fun `under a theme without the Cells values it takes the default layout and its own attributes`() {
        val field = field(R.attr.cellsEditText_rightActionSize to "30dp", R.attr.cellsEditText_leftActionSize to "20dp",
            R.attr.cellsEditText_horizontalPadding to "4dp", R.attr.cellsEditText_allowCopyPaste to "false",
            theme = activity.applicationInfo.theme)

        // Without the Cells theme values, the sizes come from the attributes, 30dp and 20dp. The
        // inner layout keeps 60dp, and allowCopyPaste false turns off long clicks.
        assertEquals(dp(30), field.view(R.id.actionButton).layoutParams.width)
        assertEquals(dp(20), field.view(R.id.leftActionButton).layoutParams.width)
        assertEquals(dp(60), field.view(R.id.constraintLayout).layoutParams.height)
        assertFalse(field.input.isLongClickable)
    }
}
