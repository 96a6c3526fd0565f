/*
 * Radio button with the app font and a toggleable error drawable state. Construction runs init,
 * which resolves family and style through FontProviders and applies them; setTextStyle,
 * setFontStyle and setTypeface(Typeface, int) replace one of the two values and apply again.
 * setError refreshes drawable state only when the flag changes, and onCreateDrawableState appends
 * state_error while it is true. Edit mode falls back to plain RadioButton behaviour.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.rensatec.buzz.commons.ui.FontFamily;
import com.dinerorapido.bancamovil.R;

public class CustomRadioButton extends RadioButton {

    private static final int[] errorState = {R.attr.state_error};

    private boolean error = false;

    private FontFamily fontFamily;
    private int textStyle;

    public CustomRadioButton(Context context) {
        super(context);
        init(context, null, 0);

    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        // textStyle is non-zero only if the setTypeface(Typeface, int) override already ran inside
        // the superclass constructor; in that case attrs are not read.
        if (textStyle == 0) {
            textStyle = FontProviders.getTextStyle(attrs);
        }
        applyTypeface();
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        if (isInEditMode()) {
            super.setTypeface(typeface, style);
            return;
        }

        textStyle = FontProviders.fromTypefaceStyle(style);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProviders.getTypeface(getContext(),
              fontFamily, textStyle);
        // If no Typeface is found the text keeps its current one.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        applyTypeface();
    }

    public void setFontStyle(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
        applyTypeface();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
        // Requests one more slot than needed so the error state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    public void setError(boolean error) {
        if (this.error != error) {
            this.error = error;

            refreshDrawableState();
        }
    }
}
