/*
 * Tests the amount fields: DecimalEditText's input limits, currency icon and saved state, and
 * DecimalTextView's formatting, smaller decimals and sign colors.
 */
package com.rensatec.buzz.commons.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import com.dinerorapido.bancamovil.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalFieldsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void type(DecimalEditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Keys are appended one at a time, so the field's input rules see each key as they
            // would in typing.
            field.getText().append(key);
        }
    }

    @Test
    public void anAmountFieldTakesTenIntegersAndTwoDecimalsBesideItsCurrency() {
        DecimalEditText field = new DecimalEditText(context);
        type(field, "123456789012.345");

        // Traced: ten integer digits are kept and the next two dropped; the point is kept, then 3
        // and 4, and 5 would be a third decimal, so it is dropped.
        assertEquals("1234567890.34", field.getText().toString());
        assertEquals(1234567890.34, field.applyTypeface(), 0.001);
        assertTrue(field.getCompoundDrawables()[2] instanceof CurrencyDrawable);
    }

    @Test
    public void anIntegerOnlyFieldComesBackAsOneWithItsText() {
        DecimalEditText field = new DecimalEditText(context);
        field.setTag("amount");
        field.setIntegerOnly();
        field.setText("250");
        Bundle state = new Bundle();
        // The state is saved under the field's tag, so a new field with the same tag gets back
        // both the text and the integer-only input type.
        field.saveState(state);

        DecimalEditText again = new DecimalEditText(context);
        again.setTag("amount");
        again.restoreState(state);
        assertEquals("250", again.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, again.getInputType());
    }

    @Test
    public void anAmountShowsItsDecimalsSmaller() {
        DecimalTextView view = new DecimalTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.decimalTextSize, "10px").build());
        view.setDecimal(1234.5, "Bs.");

        Spanned text = (Spanned) view.getText();
        assertEquals("Bs.1,234.50", text.toString());
        // "Bs." and "1,234" fill indices 0 to 7 and the point is at 8, so 9 to 11 covers the
        // decimals "50".
        TextAppearanceSpan[] decimals = text.getSpans(9, 11, TextAppearanceSpan.class);
        assertEquals(10, decimals[0].getTextSize());
    }

    @Test
    public void aSignedAmountIsRedBelowZeroAndBlueAboveIt() {
        DecimalTextView view = new DecimalTextView(context);
        view.setUnsignedDecimal(-1234.5, "Bs.");
        assertEquals("Bs.-1,234.50", view.getText().toString());
        // setUnsignedDecimal keeps the minus sign; below zero the text takes color rm4, above zero
        // b3.
        assertEquals(context.getColor(R.color.rm4), view.getCurrentTextColor());
        view.setUnsignedDecimal(12.0, "Bs.");
        assertEquals(context.getColor(R.color.b3), view.getCurrentTextColor());
    }
}
