/*
 * Edit field whose clear icon follows its content: onTextChanged puts clearIcon in the right
 * compound slot while there is text and removes it when the text is empty. Touches go to the
 * superclass first. A DOWN followed by an UP then calls performClick, and if the UP lies within
 * the icon width plus the drawable padding from the right edge, the text is emptied, which in turn
 * removes the icon.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rensatec.buzz.commons.ui.widget.CustomEditText;
import com.dinerorapido.bancamovil.R;

/**
 * A custom EditText that shows a clear button as its right compound drawable while it has text.
 */


public class ClearEditText extends CustomEditText {

    /**
     * Drawn at its intrinsic bounds; its intrinsic height is also the field's minimum height.
     */
    private Drawable clearIcon;

    /**
     * True between ACTION_DOWN and the next ACTION_UP; only a press that started here can clear
     * the text.
     */
    boolean pressed = false;

    public ClearEditText(final Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(final Context context, final AttributeSet attrs, final int defStyle) {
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
                    // For example, a 400 px field with 8 px padding and a 40 px icon treats any x
                    // above 352 as the icon; y is not checked.
                    if (event.getX() > getWidth() - getCompoundDrawablePadding() - clearIcon.getIntrinsicWidth()) {
                        if (!TextUtils.isEmpty(getText())) {
                            // Setting empty text fires onTextChanged, which drops the icon again.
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
        return super.performClick();
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        Drawable[] dra = getCompoundDrawables();

        // Indices 0 to 3 are left, top, right and bottom; the right slot is the only one replaced.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawablesWithIntrinsicBounds(dra[0], dra[1], null, dra[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(dra[0], dra[1], clearIcon, dra[3]);
        }
    }
}
