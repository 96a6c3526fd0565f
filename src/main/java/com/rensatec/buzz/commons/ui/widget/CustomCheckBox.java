/*
 * Check box with the app font, an error drawable state, and extra left padding on old platforms.
 * Font handling follows the same path as the other widgets: init reads FontFamily and style via
 * FontProviders, applyTypeface sets the Typeface, and the setters apply it again. setError
 * refreshes drawable state only when the flag flips, and onCreateDrawableState then adds
 * state_error.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.rensatec.buzz.commons.ui.FontFamily;
import com.dinerorapido.bancamovil.R;

public class CustomCheckBox extends CheckBox {

    private static final int[] errorState = {R.attr.state_error};

    private FontFamily fontFamily;
    private int textStyle;
    private boolean error;

    public CustomCheckBox(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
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

        // Maps the framework style value to textStyle through FontProviders; the Typeface argument
        // is not used.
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

    /**
     * Below API 17, and outside edit mode, the left compound padding is widened by the intrinsic
     * width of chk01_btn so the text starts after that drawable; for example a 32 px drawable with
     * 8 px superclass padding gives 40. A null drawable adds 0.
     */
    @Override
    public int getCompoundPaddingLeft() {
        int compoundPaddingLeft = super.getCompoundPaddingLeft();
        if (isInEditMode() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return compoundPaddingLeft;
        }
        Drawable buttonDrawable = getResources()
              .getDrawable(R.drawable.chk01_btn);
        final int bd = (buttonDrawable != null) ? buttonDrawable
              .getIntrinsicWidth() : 0;
        return compoundPaddingLeft + bd;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
        // One extra slot holds state_error when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    public void setError(boolean error) {
        // Skips the refresh when the flag is unchanged.
        if (this.error != error) {
            this.error = error;

            refreshDrawableState();
        }
    }
}
