/*
 * Exercises the editable list items inside a Robolectric activity. Each item should show its title
 * and value, switch between its read-only row and its edit field, and report edits to its
 * listeners. Each test builds an item against the activity from setUp and drives it through
 * clicks, editor actions or key events. It then reads back visibilities, text and the calls
 * collected in heard. JUnit makes a new instance per test, so heard starts empty every time. Tests
 * that register several listeners can therefore check the order in which the listeners fired.
 */
package com.rensatec.buzz.commons.ui.components.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.dinerorapido.bancamovil.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditableItemsTest {
    private Activity activity;
    /**
     * Receives every value passed to the item listeners, in call order; edit-mode booleans and
     * edited strings both land here, hence the Object element type.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so items can be attached
        // with setContentView and receive clicks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLstDat02ItemShowsItsTitleAndValueOnItsBackground() {
        // The title comes only from the attribute set, as an item inflated from a layout would
        // receive it.
        LstDat02Item item = new LstDat02Item(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Saldo disponible").build());
        item.setText("Bs.1,250.00");
        item.setBackgroundResource(R.drawable.background_acc01a);

        assertEquals("Saldo disponible", ((TextView) item.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Bs.1,250.00", item.getValueText());
        assertNotNull(item.findViewById(R.id.rootLayout).getBackground());
    }

    @Test
    public void doneEndsTheEditOfALstDat02ItemWithTheTypedValue() {
        LstDat02EditableItem item = new LstDat02EditableItem(activity);
        activity.setContentView(item);
        item.setText("Ahorros principal");
        // With a filter length of 7 the field holds only the first seven characters of "Ahorros
        // principal", which is "Ahorros", as asserted below.
        item.setFilterLength(7);
        // The edit listener is expected to be called exactly once, with the typed text.
        item.setOnEditListener(heard::add);

        item.getEditImage().performClick();
        EditText field = item.findViewById(R.id.valueClearEditText);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals("Ahorros", field.getText().toString());
        field.setText("Nómina");
        // IME_ACTION_DONE plays the soft keyboard's Done key; it must both hide the field and
        // commit its text to the value.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.titleValueLayout).getVisibility());
        assertEquals("Nómina", item.getValueText());
        assertEquals(Arrays.asList("Nómina"), heard);
    }

    @Test
    public void enterEndsTheEditOfAMdl02ItemThatTheUserStarted() {
        Mdl02Item item = new Mdl02Item(activity);
        activity.setContentView(item);
        item.setText("Casa");
        item.setOnEditModeChangedListener(heard::add);
        item.setOnEditListener(heard::add);

        item.findViewById(R.id.imageView).performClick();
        EditText field = item.findViewById(R.id.valueEditText);
        assertEquals(View.VISIBLE, item.findViewById(R.id.subtitleTextView).getVisibility());
        field.setText("Oficina");
        // dispatchKeyEvent returns true when the Enter key was handled, so the assertion also
        // checks that the item consumed it.
        assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));

        TextView value = item.findViewById(R.id.valueTextView);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("Oficina", value.getText().toString());
        assertEquals(View.GONE, field.getVisibility());
        // The expected order is true when the image click enters edit mode, false when Enter
        // leaves it, then the edited value, so the mode change is reported before the edit.
        assertEquals(Arrays.asList(true, false, "Oficina"), heard);
    }

    @Test
    public void anEditThatTheCodeStartsAndEndsTellsNoOne() {
        Mdl02Item item = new Mdl02Item(activity);
        item.setText("Casa");
        item.setOnEditModeChangedListener(heard::add);

        item.setEditMode();
        assertEquals(View.VISIBLE, item.findViewById(R.id.valueEditText).getVisibility());
        item.exitEditMode();
        assertEquals(View.GONE, item.findViewById(R.id.valueEditText).getVisibility());
        assertTrue(heard.isEmpty());
    }
}
