/*
 * Draws a scrollable price chart for a StockSeries, with a gradient area under the price line,
 * horizontal grid lines, an x-axis label band, volume bars, a right-hand price axis and an
 * optional crosshair with a tooltip for one selected sample. setContents derives every scale from
 * the measured size: pixels per time unit, pixels per value, grid step, grid start, initial scroll
 * offset and both label sets. onDraw then maps sample times and values to pixels through
 * scrollOffset, pixelsPerTime, baseY and pixelsPerValue. Touch events scroll the chart or move the
 * selection and set a fling velocity. A background thread, started on construction and restarted
 * on attach, applies that velocity every 40 ms with damping and clamping, and posts redraws.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.FontFamily;
import com.rensatec.buzz.commons.ui.FontProvider;
import com.rensatec.buzz.commons.ui.FontWeight;
import com.rensatec.buzz.commons.ui.widget.FontProviders;
import com.rensatec.buzz.model.ChartLabel;
import com.rensatec.buzz.model.StockSample;
import com.rensatec.buzz.model.StockSeries;
import com.dinerorapido.bancamovil.R;

import java.util.Date;
import java.util.Vector;

/**
 * Displays a stock chart like view with animation and selection
 */
public class StockGraphicComponent extends View implements Runnable {
    /**
     * Selection position: x is snapped to the nearest sample's x through sampleXAt, y is the raw
     * touch y. It is reset to null whenever selectionMode is 0 after a move or up event.
     */
    private Point selectedPoint = null;
    /**
     * Volatile so the animation thread sees it once onDetachedFromWindow sets it;
     * onAttachedToWindow clears it again before starting a new thread.
     */
    private volatile boolean stopped = false;
    /**
     * Stays null until setContents receives a non-null series; onDraw draws nothing while it is
     * null.
     */
    private StockSeries series;
    /**
     * Subset of the series' ChartLabels chosen in setContents; read by both x-label drawers, by
     * drawTooltipBackground for the band width, and by clampScroll for period 0.
     */
    private Vector visibleLabels;    // Labels that are displayed
    /**
     * Measured width minus 50 dp; most insets, spacings and scroll limits are fractions of it, so
     * they scale with the view.
     */
    private int chartWidth;
    private int chartHeight;
    /**
     * Horizontal pixel shift added to time * pixelsPerTime to get a screen x; the UI thread
     * changes it on drags and the animation thread changes it on fling frames.
     */
    private int scrollOffset;
    /**
     * Copied from the series in setContents; maxVolume is the divisor that scales every volume
     * bar.
     */
    private double lowestValue = 0.0, highestValue = 0.0, maxVolume = 0.0;
    /**
     * A value of -1 marks that no drag is in progress; ACTION_MOVE scrolls only while downX is not
     * -1, and a non-tap ACTION_UP resets it to -1.
     */
    private float downX = -1.0f;
    private float downY = -1.0f;
    private float upX = -1.0f;
    private float upY = -1.0f;
    /**
     * Fling speed in pixels per millisecond, set on ACTION_UP from the drag distance and duration;
     * run adds velocity * 40 to scrollOffset on each frame.
     */
    private float velocity;
    private float density;            // The density of the screen
    /**
     * Touch x at the start of the current drag; ACTION_UP measures the fling distance from it.
     */
    private float lastTouchX;
    private long dragStartTime;
    /**
     * Time of the last animation frame; run advances the fling only once more than 40 ms have
     * passed since this.
     */
    private long lastFrameTime = 0;
    /**
     * Pixels per unit of sample time, set per period in setContents as a constant times
     * chartWidth; for periods outside 0, 1, 2, 5 and 6 it keeps its previous value, 0 at first.
     */
    private double pixelsPerTime;    // Horizontal resolution
    /**
     * Pixel width of the whole series time span; it bounds the crosshair and drives the scroll
     * clamping.
     */
    private double contentWidth;
    /**
     * Value that maps to the bottom of the price area, just above the volume inset.
     */
    double rangeLow;
    /**
     * valueStep is the grid spacing in value units, pixelsPerValue the vertical scale,
     * gridStartValue the lowest value rounded down to a step multiple, and baseY the y pixel where
     * gridStartValue is drawn.
     */
    private double valueStep, pixelsPerValue, gridStartValue, baseY;
    /**
     * 0 means the chart scrolls on drag and shows no crosshair; 1 means a sample is selected, the
     * crosshair and tooltip are drawn, and a drag moves the selection instead of scrolling.
     */
    private int selectionMode;
    /**
     * True when the last touch lasted under 200 ms; with a drag distance under 50 px it counts as
     * a tap that toggles the selection.
     */
    private boolean isTap = false;
    private long touchDownTime = -1;
    /**
     * Set on the first ACTION_MOVE that scrolls, so dragStartTime and lastTouchX mark where the
     * drag began; ACTION_UP clears it after computing the fling velocity.
     */
    private boolean dragging;
    /**
     * While true, onDraw skips all drawing even when a series is set.
     */
    private boolean paused;
    private PointChangeListener pointChangeListener;
    private StockSample selectedSample;
    /**
     * Format pattern handed to ActivityTracker.formatNumber for axis prices, tooltip value and
     * tooltip volume.
     */
    private String numberPattern;
    /**
     * Price axis labels built in setContents, ordered from the lowest value up; null when none of
     * them has room.
     */
    private ChartAxisLabel[] labels = null;
    /**
     * setContents sets it to true. onDraw clears it only after drawing a grid line for a positive
     * label above the volume area, and drawPriceLabels runs only while it is false. As a result,
     * price labels appear only when labels is non-null.
     */
    private boolean labelsDirty = true;
    /**
     * Width of the wider of the maximum volume and maximum value text in valuePaint; it sets the
     * tooltip width.
     */
    private float maxLabelWidth = 0;
    // Path used for the area and the line
    private Path areaPath;
    private Path linePath;
    // Paints
    private Paint backgroundPaint;
    private Paint areaPaint;
    private Paint linePaint;
    private Paint bandPaint;
    private Paint axisBackgroundPaint;
    private Paint volumeBarPaint;
    private Paint priceTextPaint;
    private Paint axisTextPaint;
    private Paint labelPaint;
    private Paint crosshairPaint;
    private Paint gridPaint;
    private Paint valuePaint;
    private Paint decimalPaint;
    private Paint datePaint;
    // For animation
    private volatile Thread animationThread;
    // Cursor
    private Drawable ballIcon;
    // Background for the labels
    private Drawable labelBackground;
    // The context
    private Context context;


    /**
     * Each constructor goes through initialize, so the animation thread is already running when
     * construction returns.
     */
    public StockGraphicComponent(Context context) {
        super(context);
        initialize(context);
    }

    public StockGraphicComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public StockGraphicComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Sets the point change listener
     */
    public void setPointChangeListener(PointChangeListener pointChangeListener) {
        this.pointChangeListener = pointChangeListener;
    }

    /**
     * Sets the initial values of the class
     */
    private void initialize(Context context) {

        // Stores a reference to the context
        this.context = context;
        // Stores the density of the screen
        density = getResources().getDisplayMetrics().density;

        // The same Vector instance is kept and emptied on every setContents call.
        visibleLabels = new Vector();

        // Both typefaces stay null when no FontProvider is available, and the paints below then
        // keep the default typeface.
        Typeface helveticaFont = null;
        Typeface staggleFont = null;
        FontProvider fp = FontProviders.get(this.context);
        if (fp != null) {
            helveticaFont = fp.getTypeface(FontFamily.HELVETICA_NEUE, FontWeight.REGULAR);

            staggleFont = fp.getTypeface(
                    FontFamily.STAG_SANS, FontWeight.REGULAR);
        }

        // Fills the strip behind the price labels on the right edge.
        axisBackgroundPaint = new Paint();
        axisBackgroundPaint.setAntiAlias(true);
        axisBackgroundPaint.setStyle(Paint.Style.FILL);
        axisBackgroundPaint.setColor(getResources().getColor(
                R.color.kmw));

        // Strokes the vertical crosshair line under the selected sample.
        crosshairPaint = new Paint();
        crosshairPaint.setAntiAlias(true);
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setColor(getResources().getColor(
                R.color.kmw));

        // Strokes the horizontal grid lines and the outline of the x-axis band.
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xffaeaeae);

        // Draws the x-axis texts; drawCenteredXLabels also uses it to measure whether a text fits
        // between two marks.
        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisTextPaint.setTextSize(12 * density);
        axisTextPaint.setColor(getResources().getColor(
                R.color.km4));
        if (helveticaFont != null)
            axisTextPaint.setTypeface(helveticaFont);

        // Stroke for the price line; 2 dp wide, so it stays the same physical thickness across
        // densities.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(getResources().getColor(
                R.color.b1));

        // Translucent fill of the x-axis label band, drawn before its grid-coloured outline.
        bandPaint = new Paint();
        bandPaint.setAntiAlias(true);
        bandPaint.setStyle(Paint.Style.FILL);
        bandPaint.setColor(0xaaffffff);

        // Right aligned, so drawPriceLabels passes the right end of each text as x.
        priceTextPaint = new Paint();
        priceTextPaint.setAntiAlias(true);
        priceTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        priceTextPaint.setTextSize(12 * density);
        priceTextPaint.setColor(getResources()
                .getColor(R.color.km3));
        priceTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (helveticaFont != null)
            priceTextPaint.setTypeface(helveticaFont);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xffaeaeae);

        // Its shader is replaced with a new vertical gradient on each onDraw.
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Volume bars are drawn as single lines with this paint's default stroke width.
        volumeBarPaint = new Paint();
        volumeBarPaint.setAntiAlias(true);
        volumeBarPaint.setStyle(Paint.Style.FILL);
        volumeBarPaint.setColor(getResources().getColor(
                R.color.bm3));

        // Draws the tooltip captions and the divider lines between tooltip rows.
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(11.0f * density);
        labelPaint.setColor(getResources().getColor(
                R.color.kmw));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        if (helveticaFont != null)
            labelPaint.setTypeface(staggleFont);

        // The value and decimal paints are right aligned, so the tooltip draws the decimal part
        // ending at the right margin and the integer part ending where the decimal part begins.
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setTextSize(15.0f * density);
        valuePaint.setColor(getResources().getColor(
                R.color.kmw));
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        if (helveticaFont != null)
            valuePaint.setTypeface(staggleFont);

        decimalPaint = new Paint();
        decimalPaint.setAntiAlias(true);
        decimalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        decimalPaint.setTextSize(13.0f * density);
        decimalPaint.setColor(getResources().getColor(
                R.color.kmw));
        decimalPaint.setTextAlign(Paint.Align.RIGHT);
        if (helveticaFont != null)
            decimalPaint.setTypeface(staggleFont);

        // Smallest text, used only for the tooltip date line.
        datePaint = new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        datePaint.setTextSize(9.0f * density);
        datePaint.setColor(getResources().getColor(
                R.color.kmw));
        datePaint.setTextAlign(Paint.Align.LEFT);
        if (helveticaFont != null)
            datePaint.setTypeface(staggleFont);

        // Crosshair marker; its bounds are recentred on the selected point on every draw.
        ballIcon = getResources().getDrawable(R.drawable.bgraphic_ball_icon);

        // Tooltip box, stretched horizontally to fit the widest text and placed above the marker.
        labelBackground = getResources().getDrawable(
                R.drawable.bg_graphic_label);

        // Initialize paths
        areaPath = new Path();
        linePath = new Path();

        // Initialize
        selectionMode = 0;
        // Start with no selection, so the first tap selects and a drag scrolls.
        selectedSample = null;

        // Start the animation thread
        animationThread = new Thread(this);
        // The animation thread starts as soon as the view is built. It stops when the view is
        // detached and starts again when it is attached.
        animationThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        // A thread is created only when onDetachedFromWindow has cleared the field; the first
        // attach after construction keeps the thread started in initialize.
        super.onAttachedToWindow();
        if (animationThread == null) {
            stopped = false;
            animationThread = new Thread(this);
            animationThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Either flag ends the run loop; the old thread finishes its current sleep, fails the loop
        // check and exits.
        stopped = true;
        animationThread = null;
        super.onDetachedFromWindow();
    }

    /**
     * Sets the data that is going to be displayed
     */
    public void setContents(StockSeries series, String pattern,
                            boolean interpolate) {
        // A null series is ignored and the previous content stays. Widths come from
        // getMeasuredWidth and getMeasuredHeight, so this must run after the view has been
        // measured.
        if (series != null) {
            this.series = series;
            this.numberPattern = pattern;

            int period = this.series.getPeriod();
            // Calculates the pixel resolution for each period
            chartWidth = (int) (getMeasuredWidth() - 50 * density);
            // Example: period 0 with chartWidth 930 gives pixelsPerTime = 2.5e-08 * 930 =
            // 2.325e-05 pixels per time unit.
            switch (period) {
                case 0:
                    pixelsPerTime = 2.5e-08 * chartWidth;
                    break;
                case 1:
                    pixelsPerTime = 6.4e-09 * chartWidth;
                    break;

                case 2:
                    pixelsPerTime = 5.833333333333333e-10 * chartWidth;
                    break;

                case 5:
                    pixelsPerTime = 9.500000000000001e-11 * chartWidth;
                    break;

                case 6:
                    pixelsPerTime = 4.666666666666666e-11 * chartWidth;
                    break;

            }


            highestValue = this.series.getMaxValue();
            lowestValue = this.series.getMinValue();
            maxVolume = this.series.getMaxVolume();

            // chartHeight is taken from the measured height here, before the vertical layout below
            // uses it.
            chartWidth = (int) (getMeasuredWidth() - 50 * density);
            chartHeight = getMeasuredHeight();


            /* Initialize fields */
            int insetTop = chartWidth / 40;
            // With chartWidth 930: insetTop = 23, volumeInset = 23 + 9 = 32, priceMarker = 11, all
            // in pixels.
            int volumeInset = (chartWidth / 40) + (chartWidth / 100);
            int priceMarker = chartWidth / 80;

            // The series' total time span, later multiplied by pixelsPerTime to give contentWidth.
            long lastSampleTime = this.series.getTimeSpan();

            // Lets set the horizontal resolution
            double xResolution = pixelsPerTime;
            // The height of the graphic area without the room that imparts the volume
            int graphicArea = chartHeight - insetTop - volumeInset;

            // But we have to keep room for the price labels
            // (and some visual separation)
            int effectiveHeight = graphicArea - priceMarker;

            // First, gives room for the upper and lower values
            double effectiveRange = highestValue - lowestValue;
            // A flat series would give a zero range and a division by zero below, so a synthetic
            // range is chosen instead.
            if (effectiveRange == 0.0) {
                // Flat series
                if (maxVolume == 0.0) {
                    // Without volume, use a fixed range around the value
                    effectiveRange = 10;
                    rangeLow = highestValue - effectiveRange / 2;
                } else {
                    // With volume, use a range of 20% around the value
                    effectiveRange = highestValue * .2;
                    // With a zero highestValue the range is still zero, and the division below
                    // yields infinity.
                    rangeLow = highestValue * .9;
                }
            } else {
                // The value range is padded by 40% below the minimum and 25% above the maximum
                // (1.65 - 1 - 0.4). Example: min 100, max 120 gives range 20, rangeLow 92 and
                // effectiveRange 33, so the top edge is 125.
                rangeLow = lowestValue - 0.4 * effectiveRange;
                effectiveRange = effectiveRange * 1.65;
            }

            // Hopefully, will fit at least 7 units of the grid
            // We tune rough estimation to be a nice value
            pixelsPerValue = effectiveHeight / effectiveRange;
            // Aims for about seven grid steps over the padded range, e.g. 33 / 7 ≈ 4.71 before
            // rounding to a nice step.
            valueStep = ActivityTracker
                    .roundToNiceStep(effectiveRange / 7);

            // Align the grid on multiples of the value step
            gridStartValue = Math.floor(lowestValue / valueStep) * valueStep;
            // baseY is chosen so rangeLow lands at y = graphicArea. Example: 545 - 16.18 * (100 -
            // 92) ≈ 415.5.
            baseY = graphicArea - (pixelsPerValue * (gridStartValue - rangeLow));


            // Compute initial value of horizontal scrolling
            scrollOffset = 0;
            int tx = this.series.getPeriod();

            // Other periods centre content narrower than the view width and otherwise align its
            // end with the right edge of the chart. Example: contentWidth 600 gives offset (930 -
            // 600) / 2 = 165; contentWidth 2000 gives 930 - 2000 = -1070.
            switch (tx) {
                case 0:
                    break;
                default:
                    int contentWidth = (int) (lastSampleTime * xResolution);
                    if (contentWidth < getWidth()) {
                        // (DISPLAYS ALL THE INTERVALS IN THE SCREEN)
                        // The actual width of the data is smaller than the screen,
                        // center the content
                        scrollOffset = (chartWidth - contentWidth) / 2;
                    } else {
                        // Align the end of the data with the right part of the screen
                        scrollOffset = chartWidth - contentWidth;
                    }
                    // The local int shadows the field, so the field receives the truncated pixel
                    // width.
                    this.contentWidth = contentWidth;
                    break;
            }

            // Period 0 skipped the switch body, so its contentWidth is set here.
            if (tx == 0) {
                // (DISPLAYS ALL THE INTERVALS IN THE SCREEN)
                this.contentWidth = (int) (lastSampleTime * xResolution);
            }

            tx = this.series.getPeriod();
            // Prepares all the axis labels
            Vector labels = this.series.getLabels();
            visibleLabels.removeAllElements();

            // Periods 0 and 2 keep every label, the others only the non-empty ones
            if (tx == 0 || tx == 2) {

                for (int i = 0; i < labels.size(); i++) {
                    ChartLabel l = (ChartLabel) labels.elementAt(i);
                    String str = l.getText();
                    axisTextPaint.measureText(str);
                    visibleLabels.addElement(l);
                }
            }
            else {
                for (int i = 0; i < labels.size(); i++) {
                    ChartLabel l = (ChartLabel) labels.elementAt(i);
                    String str = l.getText();
                    // Empty texts would only occupy slots, so they are dropped for these periods.
                    if (str.length() > 0) {
                        visibleLabels.addElement(l);
                    }
                }
            }

            // Prepare value labels
            int yStart = chartHeight;
            int minSpacingY = chartWidth / 40;
            // The height, in pixels, of the font
            int fontHeight = chartHeight / 77;
            Vector tmpLabels = new Vector();

            // Start one step below the grid start so the first label can sit below the lowest
            // value. The int cast truncates toward zero. Example: 100 / 5 = 20, so v = 19 * 5 =
            // 95.
            double v = ((int) (gridStartValue / valueStep) - 1) * valueStep;
            // Example: v = 95 gives 415 - round((95 - 100) * 16.18) = 415 + 81 = 496.
            int lastPixel = valueToPixel(v, (int) baseY, gridStartValue, pixelsPerValue);
            // Verify that we don't have a delta between labels that is less than 1.0
            // (we don't want 0.5, 1, 1.5, 2 or similars...)
            int precisionDigits = 0;
            // Steps below 1 need decimals in the label text, so three precision digits are
            // requested.
            if (valueStep > 0.0d && valueStep < 1.0d) {
                precisionDigits = 3;
            }

            // Values rise one step at a time, so y falls, and the walk ends once a label would
            // reach the top edge.
            while (lastPixel > 0) {
                // Keep the label only if it has room
                int fontTop = lastPixel - fontHeight;
                // A label is kept only when y is at least 2 * fontHeight + minSpacingY and below
                // chartHeight. Example: with 7 and 23, y must be at least 37.
                if ((fontTop - minSpacingY - fontHeight) >= 0 && fontTop + fontHeight < yStart) {
                    String str = ActivityTracker.formatNumber(v, numberPattern, precisionDigits);
                    axisTextPaint.measureText(str);
                    // Craft some custom object (holds text, value and y coordinate)
                    ChartAxisLabel tmpLabel = new ChartAxisLabel(this, str, v, lastPixel);
                    tmpLabels.addElement(tmpLabel);
                }
                // next value (small increment)
                v += valueStep;
                lastPixel = valueToPixel(v, (int) baseY, gridStartValue, pixelsPerValue);
            }

            // Stays null when no label fits, which keeps labelsDirty set and suppresses the price
            // axis.
            ChartAxisLabel[] resultLabels = null;
            if (tmpLabels.size() > 0) {
                resultLabels = new ChartAxisLabel[tmpLabels.size()];
                tmpLabels.copyInto(resultLabels);
            }
            this.labels = resultLabels;

            // labelsDirty is raised again so that price labels wait until a draw has found a grid
            // line for the new labels.
            postInvalidate();
            labelsDirty = true;

            // Calculates the widest text of the volume and the highest value
            maxLabelWidth = Math.max(valuePaint.measureText(String.valueOf(series
                            .getMaxVolume())),
                    valuePaint.measureText(String.valueOf(series.getMaxValue())));
        }
    }

    /**
     * Draws the view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setContents has provided a series.
        if (series != null) {
            // Gets the position of the last point included
            // in the screen
            int maxScreenX = (int) (getMeasuredWidth() - 50 * density);
            int measuredHeight = getMeasuredHeight();
            // And how much space for the volume
            int volumeY = measuredHeight - (int) (50 * density);

            if (!paused) {
                if (labels != null) {
                    for (ChartAxisLabel label : labels) {
                        if (label != null) {
                            int pixelY = label.getY();
                            // Only labels with positive values above the volume area get a grid
                            // line, and drawing one is what clears labelsDirty.
                            if (label.getValue() > 0 && pixelY < volumeY) {
                                labelsDirty = false;
                                canvas.drawLine(0, pixelY, (int) (getWidth()
                                                - 50 * density), pixelY,
                                        gridPaint);
                            }
                        }
                    }

                }

                int digitOffset = scrollOffset;

                // The chart line needs at least 2 samples
                if (series.getSampleCount() > 1) {

                    // First graph chart (draw line and area under the line)
                    areaPath.reset();
                    linePath.reset();

                    // t is the sample time that falls at screen x = 0, so (time - t) *
                    // pixelsPerTime equals time * pixelsPerTime + scrollOffset. Example: offset
                    // -1070 and pixelsPerTime 2.325e-05 give t ≈ 46,021,505.
                    long t = (pixelsPerTime > 0) ? (long) (-digitOffset / pixelsPerTime)
                            : 0;
                    int oldX = 0;
                    int oldY = 0;
                    int lastX = 0;
                    int n;
                    int i, x, y;
                    boolean begun = false;
                    boolean finished = false;
                    n = series.getSampleCount();

                    if (n > 1) {
                        i = 0;
                        // The walk ends at the first sample whose x passes maxScreenX; samples to
                        // its right are not visited.
                        while (i < n && !finished) {
                            StockSample s;
                            s = series.getSample(i);
                            x = (int) ((s.getTime() - t) * pixelsPerTime);
                            if (x > maxScreenX) {
                                // New x beyond the maximum visible x
                                // end here
                                finished = true;
                                // Reuse the previous x so the area path closes at the last point
                                // that was drawn.
                                x = lastX;
                            } else {
                                // Compute graphic y
                                y = valueToPixel(s.getValue(), (int) baseY, gridStartValue, pixelsPerValue);

                                // Points left of the screen are only remembered, so the first
                                // visible segment can start from the last of them.
                                if (x < 0) {
                                    // New x is left of the visible area, just remember it
                                    oldY = y;
                                    oldX = x;
                                } else if (!begun) {
                                    // First visible point
                                    begun = true;

                                    // When sample 0 is already visible, both paths start exactly
                                    // at it, and the area starts at the bottom edge so it can be
                                    // filled.
                                    if (i == 0) {
                                        // First point, draw the line from here
                                        linePath.moveTo(x, y);
                                        areaPath.moveTo(x, measuredHeight);
                                        areaPath.lineTo(x, y);
                                        oldX = x;
                                    } else {

                                        // It is not the first point:
                                        // start from the previous, offscreen point
                                        linePath.moveTo(oldX, measuredHeight);
                                        linePath.lineTo(oldX, oldY);
                                        linePath.lineTo(x, y);

                                        // Same as above but area fill
                                        areaPath.moveTo(oldX, measuredHeight);
                                        areaPath.lineTo(oldX, oldY);
                                        areaPath.lineTo(x, y);

                                        y = oldY;
                                    }

                                    oldY = y;
                                } else {
                                    // It is not the first point
                                    // Just continue the lines
                                    linePath.lineTo(x, y);
                                    areaPath.lineTo(x, y);
                                }
                            }
                            i++;
                            lastX = x;
                        }

                        //  In the end we just conclude the area path
                        areaPath.lineTo(lastX, measuredHeight);
                        // A new gradient is created each frame, spanning from y 0 to chartHeight.
                        areaPaint.setShader(new
                                LinearGradient(0, 0, 0, chartHeight,

                                0x80009EE5,

                                0x80FFFFFF,

                                Shader.TileMode.MIRROR));

                        // well, ready to draw the area and thickest line
                        canvas.drawPath(areaPath, areaPaint);
                        canvas.drawPath(linePath, linePaint);
                    }
                }

                /*
                 * Draw the X scale
                 */
                int bandEnd = scrollOffset;
                int panelWidth = getMeasuredWidth();
                // Periods 0 and 2 draw labels starting at their marks, periods 1, 5 and 6 centre
                // them between marks, and any other period draws no x labels.
                switch (series.getPeriod()) {
                    case 0:
                        drawXLabels(canvas, bandEnd);
                        break;

                    case 1:
                        drawCenteredXLabels(canvas, bandEnd, panelWidth);
                        break;

                    case 2:
                        drawXLabels(canvas, bandEnd);
                        break;

                    case 5:
                        drawCenteredXLabels(canvas, bandEnd, panelWidth);
                        break;

                    case 6:
                        drawCenteredXLabels(canvas, bandEnd, panelWidth);
                        break;

                }


                /*
                 * Draw the volume
                 */
                drawVolumeBars(canvas, scrollOffset, maxScreenX, measuredHeight);

                /*
                 * Draw point marker
                 */
                if (selectionMode == 1) {
                    int digitOffset2 = scrollOffset;
                    int tX = series.getPeriod();
                    // Half sizes, so the ball is centred on the sample's point.
                    int ballIconWidth = ballIcon.getIntrinsicWidth() / 2;
                    int ballIconHeight = ballIcon.getIntrinsicHeight() / 2;
                    // The case 2 and default branches draw the same thing.
                    switch (tX) {
                        case 2:
                            if (selectedSample != null && selectedPoint != null) {
                                int x = selectedPoint.x;
                                int y = valueToPixel(selectedSample.getValue(), (int) baseY, gridStartValue, pixelsPerValue);
                                if (x > digitOffset2 && x <= contentWidth + digitOffset2) {
                                    canvas.drawLine(x, y, x, volumeY, crosshairPaint);
                                    ballIcon.setBounds(x - ballIconWidth, y - ballIconHeight, x + ballIconWidth, y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                                if (x < digitOffset2) {
                                    canvas.drawLine(digitOffset2, y, digitOffset2, volumeY, crosshairPaint);
                                    ballIcon.setBounds(digitOffset2 - ballIconWidth, y - ballIconHeight, digitOffset2 + ballIconWidth, y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                                if (x > contentWidth + digitOffset2) {
                                    canvas.drawLine((float) (contentWidth + digitOffset2), y, (float) (contentWidth + digitOffset2), volumeY, crosshairPaint);
                                    ballIcon.setBounds((int) ((contentWidth + digitOffset2) - ballIconWidth), y - ballIconHeight, (int) ((contentWidth + digitOffset2) + ballIconWidth), y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                            }
                            break;
                        default:
                            if (selectedSample != null && selectedPoint != null) {
                                int x = selectedPoint.x;
                                int y = valueToPixel(selectedSample.getValue(), (int) baseY, gridStartValue, pixelsPerValue);
                                if (x > digitOffset2 && x <= contentWidth + digitOffset2) {
                                    canvas.drawLine(x, y, x, volumeY, crosshairPaint);
                                    ballIcon.setBounds(x - ballIconWidth, y - ballIconHeight, x + ballIconWidth, y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                                if (x < digitOffset2) {
                                    canvas.drawLine(digitOffset2, y, digitOffset2, volumeY, crosshairPaint);
                                    ballIcon.setBounds(digitOffset2 - ballIconWidth, y - ballIconHeight, digitOffset2 + ballIconWidth, y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                                if (x > contentWidth + digitOffset2) {
                                    canvas.drawLine((float) (contentWidth + digitOffset2), y, (float) (contentWidth + digitOffset2), volumeY, crosshairPaint);
                                    ballIcon.setBounds((int) ((contentWidth + digitOffset2) - ballIconWidth), y - ballIconHeight, (int) ((contentWidth + digitOffset2) + ballIconWidth), y + ballIconHeight);
                                    ballIcon.draw(canvas);
                                }
                            }
                    }


                }

                // labelsDirty has already been cleared above when a grid line was drawn, so this
                // branch only skips the price labels.
                if (labelsDirty) {
                    labelsDirty = true;
                } else {
                    // Draw price labels
                    drawPriceLabels(canvas, labels, volumeY);
                }

                /*
                 * Draw information label
                 */
                if (selectionMode == 1) {
                    // Stay null when there is no selection or its x equals scrollOffset, and the
                    // tooltip is then skipped.
                    Integer ballX = null;
                    Integer ballY = null;
                    int digitOffset2 = scrollOffset;
                    int tX = series.getPeriod();
                    int ballIconHeight = ballIcon.getIntrinsicHeight() / 2;
                    switch (tX) {
                        case 2:
                            // Ball Icon
                            if (selectedSample != null && selectedPoint != null) {
                                int x = selectedPoint.x;
                                int y = valueToPixel(selectedSample.getValue(), (int) baseY, gridStartValue, pixelsPerValue) - ballIconHeight;
                                if (x > digitOffset2 && x <= contentWidth + digitOffset2) {
                                    ballX = x;
                                    ballY = y;
                                }
                                if (x < digitOffset2) {
                                    ballX = digitOffset2;
                                    ballY = y;
                                }
                                if (x > contentWidth + digitOffset2) {
                                    ballX = (int) (contentWidth + digitOffset2);
                                    ballY = y;
                                }
                            }
                            // Label
                            float textWidth = (maxLabelWidth
                                    + valuePaint.measureText(getResources().getString(R.string.volume)) + 40
                                    * density) / 2;
                            if (ballX != null && ballY != null) {
                                // The box is at least as wide as the background's intrinsic width
                                // and widens to fit the text.
                                int widthOffset = (int) Math.max(
                                        labelBackground.getIntrinsicWidth() / 2, textWidth);
                                int height = labelBackground.getIntrinsicHeight();
                                labelBackground.setBounds(ballX - widthOffset, ballY - height, ballX + widthOffset, ballY);
                                labelBackground.draw(canvas);

                                if (selectedSample != null) {
                                    // Prepare value
                                    String aux = ActivityTracker
                                            .formatNumber(selectedSample.getValue(), numberPattern);
                                    // Splits at the last '.' or ',', so "1,234.56" gives "1,234"
                                    // and ".56". The formatted text must contain one of them:
                                    // otherwise idx is -1 and substring throws
                                    // StringIndexOutOfBoundsException.
                                    int idx = Math.max(aux.lastIndexOf("."), aux.lastIndexOf(","));
                                    String dec, dig;
                                    dig = aux.substring(0, idx);
                                    dec = aux.substring(idx, aux.length());

                                    // Prepare volume
                                    String vol = ActivityTracker
                                            .formatNumber(selectedSample.getVolume(), numberPattern);
                                    idx = Math.max(vol.lastIndexOf("."), vol.lastIndexOf(","));
                                    String volDig, volDec;
                                    volDig = vol.substring(0, idx);
                                    volDec = vol.substring(idx, vol.length());

                                    long t = selectedSample.getTimestamp();
                                    String dateStr;
                                    // Inside the case 2 group tX is 2, so the date-only format
                                    // applies here.
                                    switch (tX) {
                                        case 0:
                                            dateStr = ActivityTracker
                                                    .getDateFormat("dd/MM/yyyy - HH:mm").format(new Date(t));
                                            break;
                                        default:
                                            dateStr = ActivityTracker
                                                    .getDateFormat("dd/MM/yyyy").format(new Date(t));
                                    }
                                    // Text runs between 10 dp margins; captions start at x1, and
                                    // numbers end at x2.
                                    float x1 = ballX - widthOffset + 10 * density, x2 = ballX
                                            + widthOffset - 10 * density;
                                    float y1;
                                    // Rows are laid from the box top: the first baseline sits one
                                    // value text size below a 5 dp margin. Example at density 3
                                    // with box height 300 and ballY 400: y = 115 and y1 = 160.
                                    float y = ballY - height + 5 * density;
                                    float y3 = ballY - 10 * density;

                                    y1 = y + valuePaint.getTextSize();
                                    canvas.drawText(getResources().getString(
                                            R.string.stock_value), x1, y1, labelPaint);
                                    // The decimal part ends at x2, and the integer part ends where
                                    // the decimal part's measured width begins, so the two sizes
                                    // join on one baseline.
                                    canvas.drawText(dec, x2, y1, decimalPaint);
                                    canvas.drawText(dig,
                                            x2 - decimalPaint.measureText(dec), y1, valuePaint);

                                    // Divider 5 dp under the value row, then the volume row one
                                    // text size plus 5 dp below it.
                                    y = y1 + 5 * density;
                                    canvas.drawLine(x1, y, x2, y, labelPaint);

                                    y = y + valuePaint.getTextSize() + 5 * density;
                                    canvas.drawText(getResources()
                                                    .getString(R.string.volume), x1,
                                            y, labelPaint);
                                    canvas.drawText(volDec, x2, y, decimalPaint);
                                    canvas.drawText(volDig,
                                            x2 - decimalPaint.measureText(volDec),
                                            y, valuePaint);

                                    y = y + 5
                                            * density;
                                    canvas.drawLine(x1, y, x2, y, labelPaint);


                                    // The date baseline sits 10 dp plus the date text size above
                                    // the box bottom.
                                    canvas.drawText(dateStr, x1, y3 - datePaint.getTextSize(),
                                            datePaint);
                                }
                            }
                            break;
                        default:
                            if (selectedSample != null && selectedPoint != null) {
                                int x = selectedPoint.x;
                                int y = valueToPixel(selectedSample.getValue(), (int) baseY, gridStartValue, pixelsPerValue) - ballIconHeight;
                                if (x > digitOffset2 && x <= contentWidth + digitOffset2) {
                                    ballX = x;
                                    ballY = y;
                                }
                                if (x < digitOffset2) {
                                    ballX = digitOffset2;
                                    ballY = y;
                                }
                                if (x > contentWidth + digitOffset2) {
                                    ballX = (int) (contentWidth + digitOffset2);
                                    ballY = y;
                                }
                            }
                            // Label
                            textWidth = (maxLabelWidth
                                    + valuePaint.measureText(getResources().getString(R.string.volume)) + 40
                                    * density) / 2;
                            if (ballX != null && ballY != null) {
                                int widthOffset = (int) Math.max(
                                        labelBackground.getIntrinsicWidth() / 2, textWidth);
                                int height = labelBackground.getIntrinsicHeight();
                                labelBackground.setBounds(ballX - widthOffset, ballY - height, ballX + widthOffset, ballY);
                                labelBackground.draw(canvas);


                                if (selectedSample != null) {
                                    // Prepare value
                                    String aux = ActivityTracker
                                            .formatNumber(selectedSample.getValue(), numberPattern);
                                    int idx = Math.max(aux.lastIndexOf("."), aux.lastIndexOf(","));
                                    String dec, dig;
                                    dig = aux.substring(0, idx);
                                    dec = aux.substring(idx, aux.length());

                                    // Prepare volume
                                    String vol = ActivityTracker
                                            .formatNumber(selectedSample.getVolume(), numberPattern);
                                    idx = Math.max(vol.lastIndexOf("."), vol.lastIndexOf(","));
                                    String volDig, volDec;
                                    volDig = vol.substring(0, idx);
                                    volDec = vol.substring(idx, vol.length());

                                    long t = selectedSample.getTimestamp();
                                    String dateStr;
                                    // Here tX can be 0, and that period shows the time of day
                                    // after the date.
                                    switch (tX) {
                                        case 0:
                                            dateStr = ActivityTracker
                                                    .getDateFormat("dd/MM/yyyy - HH:mm").format(new Date(t));
                                            break;
                                        default:
                                            dateStr = ActivityTracker
                                                    .getDateFormat("dd/MM/yyyy").format(new Date(t));
                                    }

                                    float x1 = ballX - widthOffset + 10 * density, x2 = ballX
                                            + widthOffset - 10 * density;
                                    float y1;
                                    float y = ballY - height + 5 * density;
                                    float y3 = ballY - 10 * density;

                                    y1 = y + valuePaint.getTextSize();
                                    canvas.drawText(getResources().getString(
                                            R.string.stock_value), x1, y1, labelPaint);
                                    canvas.drawText(dec, x2, y1, decimalPaint);
                                    canvas.drawText(dig,
                                            x2 - decimalPaint.measureText(dec), y1, valuePaint);

                                    y = y1 + 5 * density;
                                    canvas.drawLine(x1, y, x2, y, labelPaint);

                                    y = y + valuePaint.getTextSize() + 5 * density;
                                    canvas.drawText(getResources()
                                            .getString(R.string.volume), x1,
                                            y, labelPaint);
                                    canvas.drawText(volDec, x2, y, decimalPaint);
                                    canvas.drawText(volDig,
                                            x2 - decimalPaint.measureText(volDec),
                                            y, valuePaint);

                                    y = y + 5
                                            * density;
                                    canvas.drawLine(x1, y, x2, y, labelPaint);


                                    canvas.drawText(dateStr, x1, y3 - datePaint.getTextSize(),
                                            datePaint);
                                }
                            }
                    }


                }

            }// End of main IF

        }// End of 'if' for series != null
    }


    /**
     * Draws X labels
     */
    private void drawXLabels(Canvas canvas, int digitOffset) {
        // drawing from left
        int someK = chartWidth / 160;
        // The band is centred 15 dp below the top of the bottom 50 dp strip.
        int bandY1 = chartHeight - (int) (50 * density);
        int labelPadding = (int) (30 * density) / 2;
        int bandY = bandY1 + labelPadding;
        double xScale = pixelsPerTime;
        // Half the text size is added to the band centre so the baseline roughly centres the text
        // vertically.
        int fontY = (int) (axisTextPaint.getTextSize() / 2);
        int textY = bandY + fontY;

        int period = this.series.getPeriod();
        // Draw a band to hold the marks
        drawTooltipBackground(canvas, digitOffset, bandY);
        // Draw the label texts
        for (int i = 0; i < visibleLabels.size(); i++) {
            ChartLabel l = (ChartLabel) visibleLabels.elementAt(i);
            double cx = (l.getTime() * xScale) + digitOffset;
            String str = l.getText();
            double bb = cx + someK;
            // Only every fourth label is drawn, or every second for period 2, thinning dense axes.
            int mod = 4;
            if (period == 2)
                mod = 2;
            if (i % mod == 0)
                canvas.drawText(str, (int) bb, textY, axisTextPaint);
        }
    }

    /**
     * right is the full measured width; a label must start left of it to be drawn.
     */
    private void drawCenteredXLabels(Canvas canvas, int digitOffset, int right) {
        // drawing from left
        int someK = chartWidth / 160;
        int bandY1 = chartHeight - (int) (50 * density);
        int labelPadding = (int) (30 * density) / 2;
        int bandY = bandY1 + labelPadding;
        long endTime = series.getEndTime();
        double xScale = pixelsPerTime;
        // Pixel x of the series end time; a centred label must end before it.
        double rightOffset = (endTime * xScale) + digitOffset;
        int fontY = (int) (axisTextPaint.getTextSize() / 2);
        int textY = bandY + fontY;
        int n = visibleLabels.size();
        int end = n - 1;

        int period = this.series.getPeriod();
        // Draw a band to hold the marks
        drawTooltipBackground(canvas, digitOffset, bandY);
        double cx = -1.0;
        // Draw the label texts centered between two marks
        for (int i = 0; i < n; i++) {
            ChartLabel label = (ChartLabel) visibleLabels.elementAt(i);
            double x1 = digitOffset + label.getTime() * xScale;
            double x2;
            // Each label owns the span up to the next label, and the last label's span runs to the
            // last sample.
            if (i < end) {
                ChartLabel next = (ChartLabel) visibleLabels.elementAt(i + 1);
                x2 = next.getTime() * xScale + digitOffset;
            } else {
                StockSample last;
                last = this.series.getSample(this.series.getSampleCount() - 1);
                x2 = last.getTime() * xScale + digitOffset;
            }
            // Available width between two marks, minus the small gap.
            int tagSpace = (int) (x2 - x1 - someK);
            String str = label.getText();
            // Period 6 shortens texts to their first three characters before fitting.
            if ((6 == period) && (str != null) && (str.length() >= 3)) {
                // Cut the text to three characters
                str = str.substring(0, 3);
            }

            // Accommodate text
            boolean draw = false;
            String candidate = str;
            // The loop runs once at most: a candidate that does not fit is set to null, so a text
            // that does not fit is skipped rather than shortened.
            while (candidate != null && candidate.length() > 0 && !draw) {
                int width = (int) axisTextPaint
                        .measureText(candidate);

                if (width <= tagSpace) {
                    // Center at width
                    cx = Math.round((x2 + x1 - width) / 2);
                    if ((cx < right) && (width + cx < rightOffset)) {
                        draw = true;
                    }
                }
                if (!draw) {
                    candidate = null;
                }
            }

            if (draw) {
                canvas.drawText(str, (int) cx, textY, axisTextPaint);
            }
        }
    }

    /**
     * The band is 30 dp tall, centred on bandY, and runs from scrollOffset to whichever is farther
     * right: the content end or the last visible label.
     */
    private void drawTooltipBackground(Canvas canvas, int digitOffset, int bandY) {
        int halfHeight = (int) (30 * density) / 2;
        // With a factor of 0 this is always 0, so the band edges match the computed span exactly.
        int overlap = (int) (0 * density);
        int y1 = bandY - halfHeight;
        int y2 = bandY + halfHeight;
        double xScale = pixelsPerTime;
        double width = 0;
        if (visibleLabels != null && visibleLabels.size() > 0) {
            ChartLabel z = (ChartLabel) visibleLabels.elementAt(visibleLabels.size() - 1);
            width = z.getTime() * xScale;
        }
        width = Math.max(digitOffset + contentWidth, width + digitOffset);

        int x1 = digitOffset - overlap;
        float x2 = (float) (overlap + width);
        // Fill first, then outline with the grid paint.
        canvas.drawRect(x1, y1, x2, y2, bandPaint);
        canvas.drawRect(x1, y1, x2, y2, gridPaint);
    }

    /**
     * Draws the volume chart
     */
    private void drawVolumeBars(Canvas canvas, int digitOffset, int right, int bottom) {
        // Bars can reach at most a tenth of chartHeight minus a 1% margin. Example: 600 gives 60 -
        // 6 = 54 px.
        int marginBottom = chartHeight / 100;
        int maxHeight = (chartHeight / 10) - marginBottom;
        int count = series.getSampleCount();
        if (count > 1) {
            double xScale = pixelsPerTime;
            // Same baseline as volumeY in onDraw: 50 dp above the bottom.
            int baseY = bottom - (int) (50 * density);
            StockSample s;
            for (int i = 0; i < count; i++) {
                s = series.getSample(i);
                int x0 = (int) (s.getTime() * xScale + digitOffset);
                // Only bars whose x lies between 0 and the chart's right edge are drawn.
                if (x0 >= 0 && x0 <= right) {
                    // Height is proportional to volume over maxVolume. Example: half the maximum
                    // volume with maxHeight 54 gives 27 px.
                    int vy = (int) (s.getVolume() / maxVolume * maxHeight);
                    canvas.drawLine(x0, baseY, x0, baseY - vy, volumeBarPaint);
                }
            }
        }
    }

    /**
     * Draws the labels for price on the right side of the screen
     */
    private void drawPriceLabels(Canvas canvas, ChartAxisLabel[] labels, int volumeY) {
        // The background strip is 60 dp wide at the right edge, wider than the 50 dp cut from
        // chartWidth, so it overlaps the chart a little.
        int leftPos = (int) (getMeasuredWidth() - 60 * density);
        canvas.drawRect(leftPos, 0, getMeasuredWidth(), chartHeight, axisBackgroundPaint);
        // labels is non-null here, because onDraw calls this method only after clearing
        // labelsDirty, which happens inside its labels != null check.
        for (int i = 0; i < labels.length; i++) {
            ChartAxisLabel l = labels[i];
            String labelText = l.getText();
            int y = l.getY();
            // Texts are right aligned 5 dp from the right edge.
            int x = (int) (getMeasuredWidth() - 5 * density);
            if (y > 0 && y < volumeY) {
                // Baseline nudged down by chartWidth / 400 (2 px at 930) so the text lines up with
                // its grid line.
                canvas.drawText(labelText, x, y + (chartWidth / 400),
                        priceTextPaint);
            }
        }
    }

    /**
     * Rounds half away from zero, then subtracts from baseY, so larger values give smaller y.
     * Example: value 95 against reference 100 at 16.18 px per unit gives round(-80.9) = -81, so y
     * = baseY + 81.
     */
    private static int valueToPixel(double value, int baseY, double rangeLow, double pixelsPerVal) {
        double aux = (value - rangeLow) * pixelsPerVal;
        int result = (int) ((long) (aux >= 0 ? aux + 0.5 : aux - 0.5));
        result = baseY - result;
        return result;

    }

    /**
     * Called when a touch-screen event was dispatched to this view
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction also carries the pointer index for multi-touch, so secondary pointer events
        // fall to the default branch and reach super.
        int action = event.getAction();
        boolean handled = true;
        // Touches over the price strip are clamped to its left edge, 60 dp from the right.
        final int maxScreenX = (int) (getMeasuredWidth() - 60 * density);
        switch (action) {
            case (MotionEvent.ACTION_DOWN):
                // A new press stops any fling and records where and when it started.
                touchDownTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (downX > maxScreenX) {
                    downX = maxScreenX;
                }
                lastTouchX = downX;
                velocity = 0;
                invalidate();
                break;


            case (MotionEvent.ACTION_MOVE):
                // downX is updated after each move, so scrollOffset changes by the distance since
                // the previous event, not since the press.
                if (downX != -1) {
                    int offsetX = (int) (event.getX() - downX);
                    if (selectionMode == 0) {
                        scrollOffset = offsetX + scrollOffset;
                        velocity = 0;
                        // Clips bounds and cancels velocity when needed
                        clampScroll();
                        // Only the first scrolling move records the drag start used for the fling
                        // velocity.
                        if (!dragging) {
                            dragging = true;
                            dragStartTime = System.currentTimeMillis();
                            lastTouchX = event.getX();
                        }
                    }
                }
                // The old X
                downX = event.getX();

                // In selection mode a drag moves the crosshair to the sample under the finger.
                if (selectionMode == 1) {
                    if (downX > maxScreenX) {
                        downX = maxScreenX;
                    }
                    // find the point at the touch position
                    selectedSample = findSampleAt(downX);
                    selectedPoint = new Point((int) sampleXAt(downX), (int) downY);
                } else {
                    selectedPoint = null;
                }
                // always redrawing ball
                invalidate();
                break;

            case (MotionEvent.ACTION_UP):
                // Under 200 ms between down and up counts as a possible tap.
                isTap = (System.currentTimeMillis() - touchDownTime) < 200;
                upX = event.getX();
                upY = event.getY();

                if (upX > maxScreenX) {
                    upX = maxScreenX;
                }

                // Without a drag, dragStartTime still holds the last drag's start, but velocity is
                // set only while dragging.
                long dragTime = System.currentTimeMillis() - dragStartTime;
                float delta = event.getX() - lastTouchX;

                if (dragging) {
                    // A fling needs more than 50 px of travel. Example: 300 px over 150 ms gives 2
                    // px/ms, so the first frame moves 80 px.
                    if (Math.abs(delta) > 50) {
                        velocity = delta / dragTime;
                    }
                    dragging = false;
                }
                // A short, nearly stationary touch toggles the selection: it clears an existing
                // one, or selects the sample under the finger when there is one.
                if (isTap && (Math.abs(delta) < 50)) {
                    performClick();
                    float touchX = upX;

                    // click on the chart
                    if (selectionMode == 1) {
                        // hide ball and label
                        selectionMode = 0;
                        invalidate();
                        // no selected sample
                        selectedSample = null;
                        // no selected point
                        selectedPoint = null;
                    } else if (selectionMode == 0) {
                        // show ball and label on the touch position
                        selectedSample = findSampleAt(touchX);
                        // this forces the selection mode
                        if (selectedSample != null) {
                            selectionMode = 1;
                            invalidate();
                        }
                    }
                } else {
                    // After a drag, the sentinels are restored so the next move without a press
                    // does not scroll.
                    downX = -1;
                    downY = -1;
                }
                // Update the selected point position
                if (selectionMode == 1) {
                    // The point is recomputed from the release position, so it snaps to the sample
                    // there.
                    selectedPoint = new Point((int) sampleXAt(upX), (int) upY);
                } else {
                    selectedPoint = null;
                }

                break;

            default:
                handled = false;
        }

        // invalidate at end
        invalidate();
        if (!handled) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Converts a screen x to a sample time by adding the time at screen x = 0, then asks the
     * series for the matching index. It returns null when pixelsPerTime is not positive, no series
     * is set or the index is out of range.
     */
    private StockSample findSampleAt(float dx) {
        StockSample s = null;
        double xScale = pixelsPerTime;
        if (xScale > 0.0d && series != null) {
            // Example: dx 465, pixelsPerTime 2.325e-05 and scrollOffset -1070 give t ≈ 20,000,000
            // + 46,021,505.
            long t = (long) (dx / xScale + (long) (-scrollOffset / xScale));
            int n = series.findSampleIndex(t);
            if (n >= 0 && n < series.getSampleCount()) {
                s = series.getSample(n);
            }
        }
        return s;
    }

    /**
     * Returns the screen x of the sample that findSampleAt would pick for dx, or 0 when there is
     * none.
     */
    private double sampleXAt(float dx) {
        double x = 0d;
        double xScale = pixelsPerTime;
        if (xScale > 0.0d && series != null) {
            long start = (long) (-scrollOffset / xScale);
            int n = series.findSampleIndex((long) (dx / xScale + start));
            if (n >= 0 && n < series.getSampleCount()) {
                x = (series.getSample(n).getTime() - start) * xScale;
            }
        }
        return x;
    }

    /**
     * Clips the scroll offset ensuring it is in the valid range. Also makes the
     * chart no pan beyond limits
     */
    private void clampScroll() {
        // Period 0 clamps against its last label, periods 1, 2, 5 and 6 go through centerChart,
        // and other periods are not clamped.
        if (series != null) {
            switch (series.getPeriod()) {
                case 0:
                    // Content exactly as wide as the chart matches neither branch and is left
                    // unclamped.
                    if (contentWidth < chartWidth) {
                        // The actual width of the data is smaller than the screen
                        int endLimit = (int) (chartWidth / 5.3);
                        int startLimit = (int) (chartWidth / 1.2);
                        double xScale = pixelsPerTime;
                        double rightLimit = 0;
                        if (visibleLabels != null && visibleLabels.size() > 0) {
                            ChartLabel z = (ChartLabel) visibleLabels.elementAt(visibleLabels.size() - 1);
                            rightLimit = z.getTime() * xScale;
                        }
                        if (scrollOffset > endLimit) {
                            scrollOffset = endLimit;
                            velocity = 0;
                        } else if (scrollOffset + rightLimit < startLimit) {
                            scrollOffset = (int) (startLimit - rightLimit);
                            velocity = 0;
                        }
                    } else if (contentWidth > chartWidth) {
                        // Much data > screen width
                        int endLimit = (int) (chartWidth / 5.3);
                        int startLimit = (int) (chartWidth / 1.2);
                        clampOffset(endLimit, startLimit);
                    }
                    break;
                case 1:
                    centerChart();
                    break;
                case 2:
                    centerChart();
                    break;

                case 5:
                    centerChart();
                    break;

                case 6:
                    centerChart();
                    break;

            }
        }
    }

    /**
     * Narrow content is snapped back to centre on every call, so it cannot be scrolled and any
     * fling stops there; wide content is clamped to limits.
     */
    private void centerChart() {
        if (contentWidth < chartWidth) {
            // The actual width of the data is smaller than the screen
            // So center the chart
            scrollOffset = (int) ((chartWidth - contentWidth) / 2);
        } else if (contentWidth > chartWidth) {
            // Much data > screen width
            int endLimit = (int) (chartWidth / 5.3);
            int startLimit = (int) (chartWidth / 1.2);
            clampOffset(endLimit, startLimit);
        }
    }

    /**
     * Clamp the scroll offset to the given end and start limits
     */
    private void clampOffset(int endLimit, int startLimit) {
        // The content start may sit at most endLimit px right of the left edge, and its end must
        // reach at least startLimit px. Example: offset -1500 with contentWidth 2000 ends at 500 <
        // 775, so the offset becomes -1225. Hitting either limit stops the fling.
        if (scrollOffset > endLimit) {
            scrollOffset = endLimit;
            velocity = 0;
        } else if (scrollOffset + contentWidth < startLimit) {
            scrollOffset = (int) (startLimit - contentWidth);
            velocity = 0;
        }
    }

    /**
     * Animation process
     */
    @Override
    public void run() {
        // The loop ends once stopped is set or the field points to another thread, so an old
        // thread exits even after a new one has replaced it.
        while (!stopped && animationThread == Thread.currentThread()) {
            // Without a sleep this loop busy-waits between frames. The thread runs until stopped
            // is set or it is no longer the current animation thread, which happens on detach.
            if (System.currentTimeMillis() - lastFrameTime > 40) {
                lastFrameTime = System.currentTimeMillis();
                // velocity is in px/ms and a frame is 40 ms, so velocity 2 moves the chart 80 px
                // per frame.
                scrollOffset = (int) (scrollOffset + (velocity * 40));

                // Clips bounds
                clampScroll();

                // Velocity damping
                if (Math.abs(velocity) > 0.1f) {
                    // Linear damping of 0.05 px/ms per frame: velocity 2 decays to about zero in
                    // 40 frames (about 1.6 s), and values of 0.1 or less snap to 0.
                    if (velocity > 0) {
                        velocity -= 0.05f;
                    } else {
                        velocity += 0.05f;
                    }
                } else {
                    velocity = 0;
                }

                // repaint
                postInvalidate();

                // Pauses the thread for a while (simple frame times calculation)
                long elapsed = System.currentTimeMillis() - lastFrameTime;
                // Sleeps only for what remains of the 40 ms frame.
                long sleepTime = 40 - elapsed;
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // Ignore
                    }
                }
            }
        }
    }
}
