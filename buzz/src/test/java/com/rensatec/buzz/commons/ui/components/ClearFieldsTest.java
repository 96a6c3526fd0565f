/*
 * Tests that a tap on the clear icon at a field's right end empties ClearEditText and
 * ClearAutoCompleteTextView, and that a tap elsewhere keeps the text.
 */
package com.rensatec.buzz.commons.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClearFieldsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lays the field out 300 px wide, types, then taps at x: returns what the field holds. */
    private String typeThenTap(TextView field, float x) {
        // At 300 px wide, x 295 falls on the right-hand icon and x 100 on the text.
        activity.setContentView(field, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the posted layout so the field has its size before it is touched.
        ShadowLooper.idleMainLooper();
        field.setText("Caracas");
        // Once it holds text, the field shows its clear icon in the end position.
        assertNotNull(field.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // A down, then an up 50 ms later at the same point, makes a tap.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        field.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        return field.getText().toString();
    }

    @Test
    public void aTapOnTheClearIconEmptiesTheField() {
        ClearEditText field = new ClearEditText(activity);
        assertEquals("", typeThenTap(field, 295));
        // An empty field shows no clear icon.
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void aTapBesideTheClearIconKeepsTheText() {
        assertEquals("Caracas", typeThenTap(new ClearEditText(activity), 100));
    }

    @Test
    public void aTapOnTheClearIconEmptiesTheAutoCompleteField() {
        assertEquals("", typeThenTap(new ClearAutoCompleteTextView(activity), 295));
    }
}
