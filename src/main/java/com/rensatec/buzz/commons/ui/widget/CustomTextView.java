/*
 * Applies the app's font to a TextView and keeps it in step with later style changes. The
 * constructors read the family and the style through FontProviders. Every two-argument setTypeface
 * call is turned into a new style and a freshly looked-up app typeface.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.FontFamily;

/**
 * TextView with the app font.
 */
public class CustomTextView extends TextView {

    private FontFamily fontFamily;
    private int textStyle;

    public CustomTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        // The layout preview skips the app fonts and keeps the platform's.
        if (isInEditMode()) {
            return;
        }
        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        // A style already set by a setTypeface call made while the TextView constructor ran is
        // kept; the attributes are read only when no style was set.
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
        // Outside the preview, the passed typeface is ignored and only the bold and italic bits of
        // its style are kept.
        textStyle = FontProviders.fromTypefaceStyle(style);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProviders.getTypeface(getContext(), fontFamily, textStyle);
        // A null typeface leaves the current one in place.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
