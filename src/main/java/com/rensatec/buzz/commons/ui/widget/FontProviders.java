/*
 * Central lookups for custom fonts. It finds the font provider through the application, reads the
 * family and style from view attributes, and gives the typeface for a family and style.
 * CustomTextView reads the family and style when it is built, and asks getTypeface for the result
 * whenever its style changes.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.ui.FontFamily;
import com.rensatec.buzz.commons.ui.FontProvider;
import com.rensatec.buzz.commons.ui.FontWeight;
import com.dinerorapido.bancamovil.R;

/**
 * Gives the widgets the app's fonts.
 */
public final class FontProviders {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private FontProviders() {
    }

    /**
     * The application's font provider.
     */
    public static FontProvider get(Context context) {
        BuzzApplication app = BuzzApplication.getInstance();
        FontProvider provider = app != null ? app.getAssetLoader() : null;
        // Falls back to a new provider over the context's assets when the application instance or
        // its loader is null.
        return provider != null ? provider : new FontProvider(context.getAssets());
    }

    /**
     * The family the view's customFontFamily attribute names, from its XML or its style.
     */
    public static FontFamily getFontFamily(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, defStyle, 0);
        try {
            // The attribute's integer is an index into FontFamily.values(), so it follows the
            // enum's declaration order; a missing attribute gives the first constant.
            return FontFamily.values()[a.getInt(R.styleable.CustomFont_customFontFamily, 0)];
        } finally {
            // Recycled in finally, so the TypedArray is returned even when the lookup throws.
            a.recycle();
        }
    }

    /**
     * The view's android:textStyle (Typeface.NORMAL, BOLD...).
     */
    public static int getTextStyle(AttributeSet attrs) {
        // Read straight from the XML attributes, not from styles; null attributes mean normal.
        return attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL)
                : Typeface.NORMAL;
    }

    public static int fromTypefaceStyle(int style) {
        // Keeps only the bold and italic bits: BOLD gives 1, ITALIC 2 and BOLD_ITALIC 3.
        return style & Typeface.BOLD_ITALIC;
    }

    /**
     * The app's font of the family, medium for a bold style and regular for any other.
     */
    public static Typeface getTypeface(Context context, FontFamily family, int textStyle) {
        // A null family falls back to a fixed default. Any style with the bold bit, BOLD or
        // BOLD_ITALIC, picks the medium weight; ITALIC alone picks the regular weight.
        return get(context).getTypeface(family != null ? family : FontFamily.HELVETICA_NEUE,
                (textStyle & Typeface.BOLD) != 0 ? FontWeight.MEDIUM : FontWeight.REGULAR);
    }
}
