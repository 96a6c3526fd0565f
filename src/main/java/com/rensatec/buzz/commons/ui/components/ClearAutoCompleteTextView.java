/*
 * onTextChanged swaps the right compound drawable between clearIcon and nothing as the text
 * becomes non-empty or empty, keeping the left, top and bottom drawables as they are. onTouchEvent
 * first lets the superclass handle the touch, then tracks a press from DOWN to UP. On UP it calls
 * performClick and empties the text if the touch ended in the icon's strip at the right edge.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rensatec.buzz.commons.ui.widget.CustomAutoCompleteTextView;
import com.dinerorapido.bancamovil.R;

/**
 * An auto-complete field that shows a clear icon on the right while it has text;
 * tapping the icon clears the text.
 */

public class ClearAutoCompleteTextView extends CustomAutoCompleteTextView {

    /**
     * Loaded once per instance; its intrinsic height becomes the minimum height, so the field is
     * at least as tall as the icon.
     */
    private Drawable clearIcon;

    /**
     * Set on ACTION_DOWN and consumed on ACTION_UP; an UP without an earlier DOWN on this view
     * leaves the text alone and returns false.
     */
    boolean pressed = false;

    public ClearAutoCompleteTextView(final Context context) {
        super(context);
        initView(context);
    }

    public ClearAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        this.clearIcon = context.getResources().getDrawable(R.drawable.icon_txtf_btn);
        if (clearIcon != null) {
            setMinHeight(clearIcon.getIntrinsicHeight());
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = false;
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    handled = true;
                    pressed = false;
                    performClick();
                    // Only x is tested. For example, with a width of 600, padding 10 and a 48 px
                    // icon, any x above 542 counts as a tap on the icon.
                    if (event.getX() > getWidth() - getCompoundDrawablePadding() - clearIcon.getIntrinsicWidth()) {
                        if (!TextUtils.isEmpty(getText())) {
                            setText("");
                        }
                    }
                }
            default:
                break;
        }

        return handled;
    }

    @Override
    public boolean performClick() {
        // Only delegates; onTouchEvent calls it on every completed press, including taps on the
        // icon.
        return super.performClick();
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        Drawable[] dra = getCompoundDrawables();

        // The array holds left, top, right and bottom in that order; only the right slot changes.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawablesWithIntrinsicBounds(dra[0], dra[1], null, dra[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(dra[0], dra[1], clearIcon, dra[3]);
        }
    }
}
