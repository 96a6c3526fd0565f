/*
 * Checks that a row of single-character fields moves the focus back one field when delete is
 * pressed in an empty field. The delete is sent both as a hardware key event and through the soft
 * keyboard's input connection. The item is attached and the main looper idled before the fields
 * are read by position.
 */
package com.rensatec.buzz.commons.ui.components.items;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.dinerorapido.bancamovil.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Lbl01Txtf07ItemTest {
    @Test
    public void deleteInAnEmptyFieldGoesBackToTheFieldOnItsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Lbl01Txtf07Item item = new Lbl01Txtf07Item(activity);
        activity.setContentView(item);
        // Runs posted work so the child fields exist and can take focus before requestFocus is
        // called.
        ShadowLooper.idleMainLooper();
        ViewGroup fields = item.findViewById(R.id.linearLayout);
        EditText first = (EditText) fields.getChildAt(0);
        EditText second = (EditText) fields.getChildAt(1);
        EditText third = (EditText) fields.getChildAt(2);
        second.setText("2");

        // a hardware key
        third.requestFocus();
        // third is empty, so KEYCODE_DEL moves the focus to second instead of deleting anything.
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(second.hasFocus());

        // the soft keyboard: a field with text keeps the focus, the delete is its own
        second.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertTrue(second.hasFocus());
        second.setText("");
        // second is now empty, so the same soft-keyboard delete sends the focus on to first.
        second.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertTrue(first.hasFocus());
    }
}
