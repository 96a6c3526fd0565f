/*
 * Draws a pie chart of ChartSlice entries inside a square centred in the view. setAdapter stores
 * the slice list, sums the positive amounts into total and asks for a redraw. onMeasure derives
 * the square bounds from the measured size. onDraw walks the list, turns each slice into a sweep
 * angle and fills consecutive wedges clockwise from the top. onDraw passes bounds to drawArc, so
 * the view must have been measured with a positive width and height before slices are drawn.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PieGraphicView extends View {

    public PieGraphicView(final Context context) {
        super(context);
        initPaint();
    }

    public PieGraphicView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public PieGraphicView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    private Paint paint;
    /**
     * Raw list whose non-null elements are cast to ChartSlice in setAdapter and onDraw, so any
     * other element type throws ClassCastException.
     */
    private List slices;
    private RectF bounds;
    /**
     * Sum of the positive amount values, used as the full-circle base for slices that give no
     * percentage.
     */
    private double total;

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (measuredWidth > 0 && measuredHeight > 0) {
            final int minSide = Math.min(measuredWidth, measuredHeight);
            final float left;
            final float top;
            final float right;
            final float bottom;
            // Half the difference between the two sides, used to centre the square along the
            // longer axis: a 400 by 300 measure gives minSide 300, gap 50 and bounds (50, 0, 350,
            // 300).
            final int gap = (Math.max(measuredWidth, measuredHeight) - minSide) / 2;

            if (measuredWidth >= measuredHeight) {
                top = 0;
                left = gap;
                right = minSide + gap;
                bottom = minSide;
            } else {
                top = gap;
                left = 0;
                right = minSide;
                bottom = minSide + gap;
            }

            bounds = new RectF(left, top, right, bottom);
        }

        // let the system resolve what really should be the measured
        // width and height, according to what really should be the size
        // of this view (the default implementation will set
        // measured width/height equal to minimum width/height).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (slices != null) {
            final int slicesAmount = slices.size();
            ChartSlice slice;
            // Canvas angles run clockwise from three o'clock, so 270 starts the first wedge at
            // twelve o'clock.
            float startAngle = 270;
            for (int i = 0; i < slicesAmount; ++i) {
                slice = (ChartSlice) slices.get(i);

                if (slice != null) {
                    final float sweepAngle;

                    // A percentage takes precedence over the amount and is scaled against 100: 25
                    // gives a 90 degree wedge, while an amount of 30 out of a total of 120 also
                    // gives 90 degrees.
                    if (slice.percentage != null) {
                        if (slice.percentage > 0) {
                            sweepAngle = (float) (360f * slice.percentage / 100d);
                        } else {
                            sweepAngle = 0;
                        }
                    } else if (total > 0) {
                        if (slice.amount != null && slice.amount > 0) {
                            sweepAngle = (float) (360f * slice.amount / total);
                        } else {
                            sweepAngle = 0;
                        }
                    } else {
                        sweepAngle = 0;
                    }
                    // Wedges with no positive sweep are neither drawn nor counted, so the next
                    // slice starts where the last drawn one ended.
                    if (sweepAngle > 0) {
                        paint.setColor(slice.color);
                        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
                        startAngle += sweepAngle;
                    }
                }
            }
        }
    }

    public void setAdapter(final List slices) {
        this.slices = slices;

        if (this.slices != null) {
            final int slicesAmount = this.slices.size();
            ChartSlice slice;
            // The total is rebuilt from zero only for a non-null list; with a null list onDraw
            // draws nothing.
            total = 0;
            for (int i = 0; i < slicesAmount; ++i) {
                slice = (ChartSlice) this.slices.get(i);

                if (slice != null) {
                    if (slice.amount != null && slice.amount > 0) {
                        total += slice.amount;
                    }
                }
            }
        }
        invalidate();
    }
}
