/*
 * Spinner that keeps its own record of the position selected from code and can show an error
 * drawable state. setProgrammaticSelection and setProgrammaticPosition write selectedPosition, and
 * setPositionIfChanged compares against it. Each of those calls ActivityTracker.track first.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.dinerorapido.bancamovil.R;

public class CustomSpinner extends Spinner {

    private static final int[] errorState = {R.attr.state_error};

    private OnUnchangedItemSelectedListener unchangedItemListener;
    private int lastSelection = 0;
    private boolean error;
    protected int selectedPosition = -1;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unlike the one-argument overload, this goes through setSelection(int, boolean), which does
     * not update lastSelection.
     */
    public void setProgrammaticSelection(int position, boolean animate) {
        ActivityTracker.track("CustomSpinner");
        selectedPosition = position;
        setSelection(position, animate);
    }

    public void setProgrammaticSelection(int position) {
        ActivityTracker.track("CustomSpinner");
        selectedPosition = position;
        setSelection(position);
    }

    /**
     * Changes only the record; the spinner's visible selection is untouched.
     */
    public void setProgrammaticPosition(int position) {
        ActivityTracker.track("CustomSpinner");
        this.selectedPosition = position;
    }

    /**
     * From the initial -1 the first differing call stores Integer.MAX_VALUE and returns false;
     * later calls store the new position and return true when it differs. For example, from -1, a
     * call with 2 stores MAX_VALUE and gives false, a second call with 2 stores 2 and gives true,
     * and a third gives false.
     */
    public final boolean setPositionIfChanged(int position) {
        boolean changed = false;

        if (selectedPosition != position) {
            if (selectedPosition >= 0) {
                setProgrammaticPosition(position);
                changed = true;
            } else {
                setProgrammaticPosition(Integer.MAX_VALUE);
            }
        }

        return changed;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsSpinner#setSelection(int, boolean)
     */
    @Override
    public void setSelection(int position, boolean animate) {

        super.setSelection(position, animate);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsSpinner#setSelection(int)
     */
    @Override
    public void setSelection(int position) {

        super.setSelection(position);
        lastSelection = position;
    }

    public void setOnItemSelectedUnchangedItemListener(OnUnchangedItemSelectedListener listener) {
        this.unchangedItemListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
        // One extra slot is reserved for state_error.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    /**
     * Skips the refresh when the flag already has this value.
     */
    public void setError(boolean error) {
        if (this.error != error) {
            this.error = error;

            refreshDrawableState();
        }
    }
}
