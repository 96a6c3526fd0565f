/*
 * Radio group that remembers the id last checked from code and can show an error drawable state;
 * it does no font handling.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.dinerorapido.bancamovil.R;

public class CustomRadioGroup extends RadioGroup {

    private static final int[] errorState = {R.attr.state_error};

    protected int checkedId = -1;
    private boolean error;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records id before check so setCheckedIdIfChanged compares against it.
     */
    public final void checkProgrammatically(int id) {
        ActivityTracker.track("CustomRadioGroup");
        this.checkedId = id;
        check(id);
    }

    /**
     * Stores any differing id but returns true only for a non-negative one: with 3 stored, -1 is
     * stored and gives false, then 3 gives true, then 3 again gives false.
     */
    public final boolean setCheckedIdIfChanged(int id) {
        boolean changed = false;
        if (checkedId != id) {
            checkedId = id;
            if (checkedId >= 0) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    /**
     * Always refreshes, even when the flag is unchanged.
     */
    public void setError(boolean _error) {
        error = _error;
        refreshDrawableState();
    }
}
