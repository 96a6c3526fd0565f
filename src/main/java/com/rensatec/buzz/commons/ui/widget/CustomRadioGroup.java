package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.rensatec.buzz.commons.util.ActivityTracker;

/**
 * RadioGroup that remembers the last id set from code; -1 means none.
 */
public class CustomRadioGroup extends RadioGroup {

    protected int checkedId = -1;
    private boolean error;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void checkProgrammatically(int id) {
        ActivityTracker.track("CustomRadioGroup");
        this.checkedId = id;
        check(id);
    }

    /**
     * A negative id is stored but returns false, so clearing the selection never counts as a
     * change.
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

    public void setError(boolean _error) {
        error = _error;
        refreshDrawableState();
    }
}
