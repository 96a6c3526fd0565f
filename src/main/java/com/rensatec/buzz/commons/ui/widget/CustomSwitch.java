/*
 * Switch that renders its text in the app font, resolved from attrs through FontProviders by init
 * and applied again whenever setTypeface(Typeface, int) is called.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.rensatec.buzz.commons.ui.FontFamily;

/**
 * Switch with the app font; unlike the other widgets it has no error state.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CustomSwitch extends Switch {

    private FontFamily fontFamily;
    private int textStyle;

    public CustomSwitch(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        // Keeps a style already stored by the setTypeface(Typeface, int) override during the
        // superclass constructor; attrs are read only when none was.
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

        // The Typeface argument is dropped; only its style, mapped by FontProviders, is kept and
        // combined with the stored family.
        textStyle = FontProviders.fromTypefaceStyle(style);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProviders.getTypeface(getContext(),
              fontFamily, textStyle);
        // When FontProviders returns null the switch keeps its current typeface.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
