/*
 * ImageView that takes the width it is offered and derives its height from the drawable's
 * intrinsic aspect ratio, falling back to normal ImageView measuring when no drawable is set.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PreserveAspectRatioImageView extends ImageView {

    public PreserveAspectRatioImageView(final Context context) {
        super(context);
    }

    public PreserveAspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreserveAspectRatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = getDrawable();

        if (d != null) {
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is rounded up, and the spec's mode is ignored: width 200 with a 400 by 300
            // drawable gives height 150.
            final int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
