/*
 * Vertical layout that treats its first two children as header and content, in the order chosen by
 * headerFirst, and opens or closes the content with ExpandAnimation and CollapseAnimation. open,
 * close, collapse and toggleAnimated all go through changeState, which hands the request to an
 * AnimationCoordinator when one is set and the request is not immediate, and otherwise animates
 * directly. The animation callbacks update open, state, the content's visibility, the title colour
 * and the drawable state, then notify the StateChangeListener and the coordinator. saveState and
 * restoreState keep currentValue and the open flag in the application session under keys ending in
 * the view's tag.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.dinerorapido.bancamovil.R;
import com.framework.lifecycle.state.api.StateSaver;

import java.util.Locale;

/**
 * Layout with a header and a content child; the header opens and closes the content with an animation.
 */

public class CollapsibleComponent extends LinearLayout implements ViewGroup.OnHierarchyChangeListener,
        Animation.AnimationListener, StateSaver {
    /**
     * Merged into the drawable state while open, so selectors can style the open look.
     */
    private static final int[] OPEN_STATE_SET = {R.attr.state_open};

    /**
     * Holds a CollapsibleState value; it is assigned only in the animation callbacks, so it keeps
     * its default until the first animation starts.
     */
    protected int state;
    private View header;
    View content;
    private TextView titleView;
    private Integer titleResId;
    private CollapseAnimation collapseAnimation;
    private ExpandAnimation expandAnimation;
    AnimationCoordinator parentCommunicator;

    /**
     * True when the current animation is a collapse; the callbacks use it to tell the two
     * directions apart.
     */
    private boolean animating;
    private CharSequence titleText;
    boolean running;

    private StateChangeListener stateChangeListener;
    private Object currentValue;

    private boolean headerFirst;
    private int openTextColor = Color.BLACK;
    private int closedTextColor = Color.BLACK;

    /**
     * Stays -1 until updateContentMargin measures the content.
     */
    int contentHeight = -1;

    /**
     * A negative value means the title gets no number prefix.
     */
    private int index = -1;

    private OnClickListener headerClickListener = new HeaderClickListener(this);

    protected boolean open = false;

    /**
     * Measures the content at the component's inner width and hides it behind a negative
     * bottom margin while the component is closed.
     */
    static void updateContentMargin(CollapsibleComponent component) {
        if (component.content != null) {
            ViewGroup.LayoutParams layoutParams = component.content.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // Inner width is the measured width minus horizontal padding: a 360 px component
                // with 16 px padding on each side measures its content at exactly 328 px wide,
                // with unbounded height.
                int width = component.getMeasuredWidth() - (component.getPaddingLeft() + component.getPaddingRight());
                component.content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // A closed component with 200 px of content gets a bottom margin of -200; an open
                // one gets 0.
                component.contentHeight = component.content.getMeasuredHeight();
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = !component.open ? -component.contentHeight : 0;
            }
        }
    }

    public CollapsibleComponent(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CollapsibleComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CollapsibleComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public final boolean isOpen() {
        return open;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        // Registers itself as its own hierarchy listener, so header and content are assigned while
        // the children are added during inflation.
        setOnHierarchyChangeListener(this);

        // Attributes are skipped in the layout editor and for code-created instances, which leaves
        // headerFirst false and both title colours black.
        if (!isInEditMode() && context != null && attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleComponent, defStyle, 0);
            if (a != null) {
                TypedValue value = new TypedValue();

                // The two colours are read only when a titleView attribute is present.
                if (a.getValue(R.styleable.CollapsibleComponent_titleView, value)) {
                    titleResId = value.resourceId;
                    openTextColor = a.getInt(R.styleable.CollapsibleComponent_openTextColor, openTextColor);
                    closedTextColor = a.getInt(R.styleable.CollapsibleComponent_closedTextColor, closedTextColor);
                }

                headerFirst = a.getBoolean(R.styleable.CollapsibleComponent_headerFirst, false);
                a.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after all children exist, so the title view can be found anywhere inside them.
        if (titleResId != null) {
            View v = findViewById(titleResId);
            if (v instanceof TextView) {
                titleView = ((TextView) v);
                titleText = titleView.getText();
                updateTitleColor();
            }
        }
    }

    private void updateTitleColor() {
        if (titleView != null) {
            int c = open ? openTextColor : closedTextColor;
            titleView.setTextColor(c);
        }
    }


    @Override
    public void onChildViewAdded(View parent, View child) {

        // Only positions 0 and 1 are examined, because the loop breaks once i passes 0; a third
        // child gets no role. With headerFirst false, child 0 becomes the header and child 1 the
        // content; with it true, the roles swap.
        for (int i = 0; i < getChildCount(); i++) {

            if (this.getChildAt(i) == child) {

                if (i == 0) {
                    if (headerFirst) {
                        content = child;
                    } else {
                        header = child;
                    }
                } else {
                    if (headerFirst) {
                        header = child;
                    } else {
                        content = child;
                    }

                    // The click listener is attached only when the second child arrives, since
                    // only then are both roles known.
                    header.setOnClickListener(headerClickListener);
                }
            }

            if (i > 0) {
                break;
            }
        }
    }

    public final void open() {
        // open and close do nothing when the component is already in the target state.
        if (!open)
            changeState(false, true);
    }

    public final void close() {
        if (open)
            changeState(false, false);
    }

    public final void collapse() {
        // Unlike close, this requests a collapse even when already closed.
        changeState(false, false);
    }

    public final synchronized void toggleAnimated() {
        // Opens unless already OPEN or OPENING, so a call during OPENING starts a collapse and a
        // call during CLOSING starts an expand.
        changeState(false, state != CollapsibleState.OPEN && state != CollapsibleState.OPENING);
    }

    /**
     * Always returns true, and state true means open. Immediate requests bypass the coordinator;
     * either way animateState needs a non-null content child.
     */
    protected final boolean changeState(final boolean immediate, final boolean state) {


        if (parentCommunicator != null && !immediate) {
            parentCommunicator.animateChild(this, state);
        } else {
            animateState(immediate, state);
        }

        return true;

    }


    protected final void animateState(final boolean immediate, final boolean state) {

        // Recorded here and read by onAnimationStart and onAnimationEnd to know which direction is
        // running.
        animating = !state;
        Animation animation;

        if (state) {
            // Each animation is created lazily and then reused through reset; onChildViewRemoved
            // drops both, so the next call builds them again for the current content.
            if (expandAnimation == null) {
                // The duration is the platform's short animation time.
                expandAnimation = new ExpandAnimation(this, content, immediate,
                        this.getResources().getInteger(android.R.integer.config_shortAnimTime));
            } else {
                expandAnimation.immediate = immediate;
                expandAnimation.reset();
            }
            animation = expandAnimation;
        } else {
            if (collapseAnimation == null) {
                collapseAnimation = new CollapseAnimation(this, content, immediate,
                        this.getResources().getInteger(android.R.integer.config_shortAnimTime));
            } else {
                collapseAnimation.immediate = immediate;
                collapseAnimation.reset();
            }
            animation = collapseAnimation;
        }

        // Any animation still running on the content is cancelled before the new one starts.
        Animation oldAnimation = content.getAnimation();

        if (oldAnimation != null) {
            oldAnimation.cancel();
        }


        // The listener is set before startAnimation so that the start callback reaches this
        // component.
        animation.setAnimationListener(this);
        content.clearAnimation();
        content.startAnimation(animation);
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child == header) {
            header = null;
        } else if (child == content) {
            content = null;
        }
        // Both animations were built for the old children, so any removal discards them.
        collapseAnimation = null;
        expandAnimation = null;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        final int[] drawableState;
        if (isInEditMode()) {
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            // One extra slot is reserved for state_open; the editor path skips the custom state.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            if (open) {
                mergeDrawableStates(drawableState, OPEN_STATE_SET);
            }
        }
        return drawableState;
    }

    public void setParentCommunicator(AnimationCoordinator parentCommunicator) {
        this.parentCommunicator = parentCommunicator;
    }


    public void setCollapsibleStateChangeListener(StateChangeListener stateListener) {
        this.stateChangeListener = stateListener;
    }

    public final Object getCurrentValue() {
        return currentValue;
    }


    public void setCurrentValue(Object value) {
        this.currentValue = value;
    }

    /**
     * Blocking disables the header and removes its listener; unblocking re-enables it and restores
     * the shared headerClickListener. Nothing happens before a header child exists.
     */
    public void setCollapsibleComponentOpeningBlocked(boolean blocked) {
        if (header != null) {
            if (blocked) {
                header.setEnabled(false);
                header.setOnClickListener(null);
            } else {
                header.setEnabled(true);
                header.setOnClickListener(headerClickListener);
            }
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        // Runs only inside a BaseActivity with an existing session, and the Bundle is not used.
        // Two instances with equal tags, or both with no tag, write to the same keys.
        if (this.getContext() instanceof BaseActivity) {
            final AppSession appSession = BuzzApplication.getSession();
            if (appSession != null) {
                appSession.storeValue("com.rensatec.buzz.commons.ui.components.CollapsibleComponent.SAVE_STATE_CURRENT_VALUE"
                        + getTag(), currentValue);
                appSession.storeValue("com.rensatec.buzz.commons.ui.components.CollapsibleComponent.SAVE_STATE_OPEN" + getTag(),
                        Boolean.valueOf(open));
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (this.getContext() instanceof BaseActivity) {
            final AppSession appSession = BuzzApplication.getSession();
            if (appSession != null) {
                currentValue = appSession.getValue("com.rensatec.buzz.commons.ui.components.CollapsibleComponent.SAVE_STATE_CURRENT_VALUE"
                        + getTag());
                // Reopens only when the stored flag is TRUE; a stored false or a missing value
                // leaves the current state unchanged. open() goes through changeState, so this may
                // animate or go through the coordinator.
                final Boolean open = (Boolean) appSession.getValue("com.rensatec.buzz.commons.ui.components.CollapsibleComponent.SAVE_STATE_OPEN"
                        + getTag());
                if (Boolean.TRUE.equals(open)) {
                    this.open();
                }
            }
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // An expand makes the content visible and sets open before it runs, while a collapse keeps
        // open true until onAnimationEnd.
        running = true;
        if (!animating) {
            content.setVisibility(VISIBLE);
            open = true;
            refreshDrawableState();
            state = CollapsibleState.OPENING;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(this, state);
            }
        } else {
            state = CollapsibleState.CLOSING;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(this, state);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        running = false;

        // After a collapse the content is hidden and open is cleared; after an expand open was
        // already set in onAnimationStart.
        if (animating) {
            content.setVisibility(GONE);
            open = false;
            refreshDrawableState();
        }

        // The final state is derived from open, so OPEN or CLOSED is reported after every
        // animation.
        state = open ? CollapsibleState.OPEN : CollapsibleState.CLOSED;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, state);
        }


        // Only non-immediate runs report completion to the coordinator, matching changeState,
        // which routes only those requests through it.
        boolean immediate = animation instanceof CollapseAnimation ? ((CollapseAnimation) animation).immediate
                : animation instanceof ExpandAnimation ? ((ExpandAnimation) animation).immediate : false;

        if (parentCommunicator != null && !immediate) {
            parentCommunicator.onAnimationDone();
        }

        updateTitleColor();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    protected final void setIndex(int index) {
        // Re-renders the stored title text so that the new number prefix shows.
        this.index = index;
        if (titleView != null) {
            setTitleText(titleText != null ? titleText.toString() : "");
        }
    }


    public void setTitleText(CharSequence text) {
        if (titleView != null) {
            titleText = text;
            String s = text != null ? text.toString() : "";
            if (index >= 0) {
                // Index 3 and text "Savings" produce "3. Savings"; index 0 still gets a prefix,
                // and only negative values skip it.
                s = String.format(Locale.getDefault(), "%d. %s", index, s);
            }
            titleView.setText(s);
        }
    }


    @Override
    public String toString() {
        // The tag is cast to String, so a tag, when set, is expected to be a String.
        return getTag() != null ? (String) getTag() : super.toString();
    }
}
