/*
 * Button that draws its text in the app font and can show an error drawable state. init, run by
 * every constructor, takes the FontFamily and text style from FontProviders for the given attrs
 * and applies them; the font and style setters update one field and call applyTypeface again.
 * setError feeds onCreateDrawableState, which appends state_error while the flag is set. Nothing
 * custom happens in edit mode.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.rensatec.buzz.commons.ui.FontFamily;
import com.dinerorapido.bancamovil.R;

public class CustomButton extends Button {

    private static final int[] errorState = {R.attr.state_error};

    private boolean error;

    private FontFamily fontFamily;
    private int textStyle;

    public CustomButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        // Keeps a style already stored by setTypeface(Typeface, int) while the superclass
        // constructor ran; zero means none was set.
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
        // A null result from FontProviders leaves the current typeface in place.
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
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    public void setError(boolean error) {
        this.error = error;

        // Called even if the flag did not change, so the drawable state is always rebuilt.
        refreshDrawableState();
    }
}
