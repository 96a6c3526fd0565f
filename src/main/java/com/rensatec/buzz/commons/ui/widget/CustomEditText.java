/*
 * Text field that adds the app font, an error drawable state, programmatic-text bookkeeping and
 * optional IME option rewriting. init reads font attributes through FontProviders and the
 * fixImeOptions flag from the CustomEditText styleable, and onCreateInputConnection later consults
 * that flag. setProgrammaticText records the text it sets, and setTextIfChanged compares against
 * that record so callers can tell whether a new value differs. Every input connection is wrapped
 * in DeleteKeyInputConnection together with this view.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.FontFamily;
import com.dinerorapido.bancamovil.R;

public class CustomEditText extends EditText {

    private static final int[] errorState = {R.attr.state_error};
    private FontFamily fontFamily;
    private int textStyle;
    private boolean error;

    /**
     * Si se debe aplicar el arreglo de las opciones IME.
     */
    private boolean fixImeOptions;

    /**
     * Ultimo valor asignado por mi.
     */
    private String lastProgrammaticText;
    /**
     * Package-private, so classes in this package can read it; assigned only by
     * setOnDeleteKeyListener.
     */
    OnDeleteKeyListener deleteKeyListener;

    public CustomEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        if (isInEditMode()) {
            return;
        }

        fontFamily = FontProviders.getFontFamily(context, attrs, style);
        if (textStyle == 0) {
            textStyle = FontProviders.getTextStyle(attrs);
        }

        // Without attrs, as in the single-argument constructor, fixImeOptions stays false. The
        // TypedArray is recycled after its one read.
        if (null != context && null != attrs) {
            TypedArray ta = context
                  .obtainStyledAttributes(attrs,
                        R.styleable.CustomEditText);

            fixImeOptions = ta.getBoolean(R.styleable.CustomEditText_fixImeOptions, false);

            ta.recycle();
        }

        applyTypeface();
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        if (isInEditMode()) {
            super.setTypeface(typeface, style);
            return;
        }

        textStyle = FontProviders.fromTypefaceStyle(style);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProviders.getTypeface(getContext(),
              fontFamily, textStyle);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        applyTypeface();
    }

    public void setFontStyle(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
        applyTypeface();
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

    public void setError(boolean error) {
        this.error = error;

        refreshDrawableState();
    }

    public void setProgrammaticText(CharSequence t) {
        new StringBuilder("setProgrammaticText to: ").append((Object) t);
        ActivityTracker.track("CustomEditText");
        // Stored as a String, or null for null input, so setTextIfChanged can compare with equals.
        lastProgrammaticText = t != null ? t.toString() : null;
        setText(t);
    }

    /**
     * Only updates the record and never calls setText. Returns true when the value differs from
     * the last one recorded: with "abc" recorded, "abc" gives false, while "abd" gives true and
     * becomes the record; with null recorded, null gives false and "" gives true.
     */
    public final boolean setTextIfChanged(CharSequence t) {
        boolean sameAsPrevious;
        String newValue = t != null ? t.toString() : null;
        if (lastProgrammaticText != null) {
            sameAsPrevious = t != null && lastProgrammaticText.equals(newValue);
        } else {
            sameAsPrevious = t == null;
        }

        if (!sameAsPrevious) {
            lastProgrammaticText = newValue;
        }

        return !sameAsPrevious;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);

        DeleteKeyInputConnection inputConnection = new DeleteKeyInputConnection(
              this, ic);

        if (fixImeOptions) {
            // IME_MASK_ACTION keeps the low byte, which holds the action id.
            final int action = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;

            // A bit test against IME_ACTION_DONE (6), so it also matches any action sharing those
            // bits, such as GO (2) or NEXT (5); NONE (1) and UNSPECIFIED (0) do not match.
            boolean softReturn = (action & EditorInfo.IME_ACTION_DONE) != 0;
            if (softReturn) {

                // remove the last 8 bits of the current IME options, then
                // set
                // "done" action.
                outAttrs.imeOptions = outAttrs.imeOptions ^ action;
                // The XOR cleared exactly the action bits because action was masked from
                // imeOptions, so NEXT (5) becomes 0 and this OR makes it DONE (6).
                outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
            }

            // remove the no-enter-action flag
            int noNativedonebar = EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            // XOR is applied only when the flag is set, so it always clears the flag and never
            // sets it.
            if ((outAttrs.imeOptions & noNativedonebar) != 0) {
                outAttrs.imeOptions ^= noNativedonebar;
            }
        }
        // The wrapper is returned whether or not the options were rewritten.
        return inputConnection;
    }

    public void setOnDeleteKeyListener(OnDeleteKeyListener listener) {
        this.deleteKeyListener = listener;
    }

}
