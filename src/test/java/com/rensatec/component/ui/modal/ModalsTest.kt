/*
 * Shows the half, alert and list modal components on a Robolectric AppCompat activity and checks
 * their views, themes and fired actions. Each test puts the modal's properties into its binder's
 * static map under an id, creates the component with that id, registers it in ComponentManager and
 * collects its actions with actionsOf before showing it. After every show or click the main looper
 * is idled so that posted fragment transactions run. Modals are looked up by the fragment tag
 * "<id>-fragment", and a null lookup means the modal has closed.
 */
package com.rensatec.component.ui.modal

import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.component.ui.modal.alert.AlertModalComponent
import com.rensatec.component.ui.modal.alert.AlertModalComponentDynamicPropertyBinder
import com.rensatec.component.ui.modal.list.ListModalComponent
import com.rensatec.component.ui.modal.list.ListModalComponentDynamicPropertyBinder
import com.rensatec.component.ui.modal.list.model.Item
import com.rensatec.cellscore.actionsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModalsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Fragment commits and dismissals are posted to the main looper, so without idling a shown
     * modal is not found yet and a closed one is still there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(id: String) = activity.supportFragmentManager.findFragmentByTag("$id-fragment") as DialogFragment?

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)

    /**
     * Resolves colorAccent in the dialog's own theme, following references, so data holds the
     * final color. Comparing it with modal_<type> tells which theme the type selected.
     */
    private fun accent(dialog: DialogFragment) = TypedValue().also {
        dialog.requireDialog().context.theme.resolveAttribute(R.attr.colorAccent, it, true)
    }.data

    @Test
    fun `a half modal shows its properties and fires its button's action as it closes`() {
        HalfModalComponentDynamicPropertyBinder.properties["transfer-confirm"] = mapOf(
            "type" to "error",
            "title" to mapOf("value" to "Transfer 10,00?"),
            "positiveButton" to mapOf("value" to "Transfer"),
            "negativeButton" to mapOf("value" to "Cancel")
        )
        // actionsOf returns a list that fills as actions fire under this id; the asserts read it
        // only after the clicks.
        val modal = HalfModalComponent("transfer-confirm").also { ComponentManager.add("transfer-confirm", it) }
        val positive = actionsOf("transfer-confirm", HalfModalComponent.ACTION_POSITIVE_BUTTON_CLICK)
        val negative = actionsOf("transfer-confirm", HalfModalComponent.ACTION_NEGATIVE_BUTTON_CLICK)

        modal.show(activity)
        idle()
        val view = shown("transfer-confirm")!!.requireView()
        assertEquals("Transfer 10,00?", text(view, R.id.titleLabel).text.toString())
        // No message was given in the properties, so its label is hidden rather than shown empty.
        assertEquals(View.GONE, text(view, R.id.messageLabel).visibility)
        assertEquals("Transfer", text(view, R.id.positiveButton).text.toString())
        // Type "error" gives the accent modal_error.
        assertEquals(ContextCompat.getColor(activity, R.color.modal_error), accent(shown("transfer-confirm")!!))

        text(view, R.id.positiveButton).performClick()
        idle()
        // A positive click fires exactly one positive action and no negative one, and it also
        // dismisses the modal.
        assertEquals(1, positive.size)
        assertTrue(negative.isEmpty())
        assertNull(shown("transfer-confirm"))
    }

    @Test
    fun `an alert takes the theme of its type and a modal one stays until accepted`() {
        AlertModalComponentDynamicPropertyBinder.properties["session-expired"] = mapOf(
            "type" to "warning",
            "title" to mapOf("value" to "Session expired"),
            "acceptButton" to mapOf("value" to "OK"),
            "cancelable" to false
        )
        val alert = AlertModalComponent("session-expired").also { ComponentManager.add("session-expired", it) }
        val accepted = actionsOf("session-expired", AlertModalComponent.ACTION_ACCEPT_BUTTON_CLICK)

        alert.show(activity)
        idle()
        val dialog = shown("session-expired")!!
        // Type "warning" maps to modal_warning the same way "error" maps to modal_error.
        assertEquals(ContextCompat.getColor(activity, R.color.modal_warning), accent(dialog))
        assertEquals("Session expired", text(dialog.requireView(), R.id.titleLabel).text.toString())
        assertEquals(View.GONE, text(dialog.requireView(), R.id.messageLabel).visibility)

        // A click on the modal's own view is not an accept: with cancelable set to false, the
        // alert stays shown.
        dialog.requireView().performClick()
        idle()
        assertNotNull(shown("session-expired"))

        // Only the accept button closes it, firing one accept action.
        text(dialog.requireView(), R.id.acceptButton).performClick()
        idle()
        assertEquals(1, accepted.size)
        assertNull(shown("session-expired"))
    }

    @Test
    fun `a list modal marks the selected item and fires the clicked one's tag as it closes`() {
        ListModalComponentDynamicPropertyBinder.properties["currency"] = mapOf(
            "values" to listOf(
                mapOf("tag" to "VES", "text" to mapOf("value" to "Bolívares")),
                mapOf("tag" to "USD", "text" to mapOf("value" to "Dólares"))
            )
        )
        val list = ListModalComponent("currency").also { ComponentManager.add("currency", it) }
        val selected = actionsOf("currency", ListModalComponent.ACTION_ITEM_SELECTED)

        // select returns the component, so show can be chained; it marks the row whose tag is USD.
        list.select("USD").show(activity)
        idle()
        val rows = shown("currency")!!.requireView().findViewById<RecyclerView>(R.id.list)
        // RecyclerView creates its rows only on layout, and no real layout pass happens here; 1000
        // by 1000 is room enough for both rows.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        val first = rows.getChildAt(0) as TextView
        assertEquals("Bolívares", first.text.toString())
        assertFalse(first.isSelected)
        assertTrue(rows.getChildAt(1).isSelected)

        first.performClick()
        idle()
        // The fired item carries the clicked row's tag and index, so the first row gives
        // Item("VES", 0).
        assertEquals(listOf(Item("VES", 0)), selected)
        assertNull(shown("currency"))
    }
}
