/*
 * Wraps the input connection the keyboard talks to, and tells the field's delete listener before
 * each delete reaches the field. The call is always passed on, so the text is still deleted.
 */
package com.rensatec.buzz.commons.ui.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * The input connection of a CustomEditText: tells its OnDeleteKeyListener of each delete key.
 */
class DeleteKeyInputConnection extends InputConnectionWrapper {

    private final CustomEditText editText;

    DeleteKeyInputConnection(CustomEditText editText, InputConnection target) {
        // True makes the wrapper mutable, so its target can be replaced later with setTarget.
        super(target, true);
        this.editText = editText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down of a delete counts, so one press notifies once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && editText.deleteKeyListener != null) {
            editText.deleteKeyListener.onDeleteKey(editText);
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards delete through this call instead of a key event.
        if (beforeLength == 1 && afterLength == 0 && editText.deleteKeyListener != null) {
            // Only a one-character backward delete counts; longer or forward deletions are passed
            // on without notice.
            editText.deleteKeyListener.onDeleteKey(editText);
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
