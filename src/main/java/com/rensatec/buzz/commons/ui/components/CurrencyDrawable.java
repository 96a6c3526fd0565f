/*
 * Draws a currency label as a drawable. It is sized and painted with a copy of an edit text's
 * paint, so it matches the field's text.
 */
package com.rensatec.buzz.commons.ui.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The currency of a DecimalEditText, drawn in the field's own text paint, at least the given
 * number of pixels wide.
 */
class CurrencyDrawable extends Drawable {

    private final String currency;
    private final Paint paint;

    CurrencyDrawable(DecimalEditText editText, String currency, int px) {
        this.currency = currency != null ? currency : "";
        // A copy, so setAlpha and setColorFilter here leave the field's own paint unchanged.
        this.paint = new Paint(editText.getPaint());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The width is the larger of px and the text's measured width, rounded up; for example, px
        // 40 and a text measuring 31.2 give 40. The height is the font's span from ascent to
        // descent.
        setBounds(0, 0, Math.max(px, (int) Math.ceil(paint.measureText(this.currency))),
                metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        // The ascent is negative, so top minus ascent puts the baseline low enough for the glyphs
        // to start at the bounds' top.
        canvas.drawText(currency, getBounds().left, getBounds().top - paint.getFontMetricsInt().ascent, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
