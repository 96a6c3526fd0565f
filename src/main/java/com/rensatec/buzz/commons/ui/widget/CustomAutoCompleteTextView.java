/*
 * Gives an auto-complete field the app font and an extra error drawable state. Constructors call
 * init, which reads a FontFamily and text style through FontProviders and applies the resulting
 * Typeface; setTypeface(Typeface, int), setTextStyle and setFontStyle each change one of those
 * fields and apply it again. setError stores a flag that onCreateDrawableState turns into
 * state_error. In the layout editor both features are skipped.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.rensatec.buzz.commons.ui.FontFamily;
import com.dinerorapido.bancamovil.R;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    private static final int[] errorState = {R.attr.state_error};

    private boolean error;

    private FontFamily fontFamily;
    private int textStyle;

    public CustomAutoCompleteTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        // A non-zero textStyle here can only have been set by the setTypeface(Typeface, int)
        // override while the superclass constructor ran, and that value is kept.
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

        // Only the style bits are used: they become textStyle and the font family is kept, while
        // the passed Typeface is ignored.
        textStyle = FontProviders.fromTypefaceStyle(style);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProviders.getTypeface(getContext(),
              fontFamily, textStyle);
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
        // Reserves one spare slot so mergeDrawableStates can add state_error.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    public void setError(boolean error) {
        this.error = error;

        refreshDrawableState();
    }
}
