package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List view that notifies a listener when scrolled to its end.
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Instantiates a new pull down list view.
     *
     * @param context the context
     */
    public PullDownListView(final Context context) {
        super(context);
        // The list registers itself as its scroll listener; a later setOnScrollListener call would
        // stop pull-down notifications.
        setOnScrollListener(this);
    }

    /**
     * Instantiates a new pull down list view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PullDownListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * Instantiates a new pull down list view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PullDownListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    /**
     * On scroll state changed.
     *
     * @param view        the view
     * @param scrollState the scroll state
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    /**
     * On scroll.
     *
     * @param view             the view
     * @param firstVisibleItem the first visible item
     * @param visibleItemCount the visible item count
     * @param totalItemCount   the total item count
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        if (notifyPullDowns && pullDownListener != null) {
            // Fires whenever the last item is in view, including repeated calls while scrolling at
            // the end and for lists that fit on screen, so a listener may run several times per
            // load.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                pullDownListener.onPullDown();
            }
        }
    }

    /** The pull down listener. */
    private PullDownListener pullDownListener;

    /** Indicated when the user should be notified of pull down events. */
    private boolean notifyPullDowns;

    /** The block touches. */
    private boolean blockTouches;

    /**
     * Dispatch touch event.
     *
     * @param ev the ev
     * @return true if touches are blocked or the event was handled
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Returning true consumes the event, so neither the list nor its rows react while touches
        // are blocked.
        if (blockTouches) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the on pull down listener.
     *
     * @param listener the new on pull down listener
     */
    public void setOnPullDownListener(final PullDownListener listener) {
        this.pullDownListener = listener;
    }

    /**
     * Sets the notify pull downs.
     *
     * @param notifyPullDowns the new notify pull downs
     */
    public void setNotifyPullDowns(final boolean notifyPullDowns) {
        this.notifyPullDowns = notifyPullDowns;
    }

    /**
     * Sets the block touches.
     *
     * @param blockTouches the new block touches
     */
    public void setBlockTouches(final boolean blockTouches) {
        this.blockTouches = blockTouches;
    }
}
