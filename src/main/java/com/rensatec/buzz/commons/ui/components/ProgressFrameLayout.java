package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dinerorapido.bancamovil.R;

/**
 * Frame layout that holds a hidden progress indicator view.
 */
public class ProgressFrameLayout extends FrameLayout {

    /**
     * Instantiates a new progress frame layout.
     *
     * @param context the context
     */
    public ProgressFrameLayout(final Context context) {
        super(context);
        inflateProgressView(context);
    }

    /**
     * Instantiates a new progress frame layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ProgressFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateProgressView(context);
    }

    /**
     * Instantiates a new progress frame layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public ProgressFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflateProgressView(context);
    }

    /** The progress view. */
    private View progressView;

    /**
     * Inflate progress view.
     *
     * @param context the context
     */
    private void inflateProgressView(final Context context) {
        // Inflating with attachToRoot false lets addView below set MATCH_PARENT params so the
        // indicator covers all content.
        progressView = LayoutInflater.from(context).inflate(R.layout.view_progress_indicator, this, false);
        // The indicator starts hidden and has to be shown by whoever owns this layout.
        progressView.setVisibility(View.GONE);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added in the constructor, before any XML children; onFinishInflate brings it back to the
        // front.
        addView(progressView, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(progressView);
    }
}
