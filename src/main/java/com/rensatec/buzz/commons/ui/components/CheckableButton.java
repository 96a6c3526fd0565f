/*
 * Custom button that keeps a checked flag and reports it as the platform checked drawable state,
 * so state-list backgrounds and colours follow setChecked and toggle.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.rensatec.buzz.commons.ui.widget.CustomButton;

public class CheckableButton extends CustomButton implements Checkable {

    public CheckableButton(final Context context) {
        super(context);
    }

    public CheckableButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean checked;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public void setChecked(final boolean checked) {
        this.checked = checked;
        // Rebuilding the drawable state makes onCreateDrawableState run again with the new flag.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Reserves one extra slot so that mergeDrawableStates has room to add state_checked to the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
