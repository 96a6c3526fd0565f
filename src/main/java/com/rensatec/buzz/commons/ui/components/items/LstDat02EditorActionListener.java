/*
 * Ends an edit on the keyboard's Done action. endEdit is static and package-visible, so
 * LstDat02KeyListener ends an edit the same way.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done in a LstDat02EditableItem's field ends the edit: the field's text becomes the
 * value, the item leaves edit mode and its listener hears the value.
 */
class LstDat02EditorActionListener implements TextView.OnEditorActionListener {

    private final LstDat02EditableItem item;

    LstDat02EditorActionListener(LstDat02EditableItem item) {
        this.item = item;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Other editor actions return false, so the field handles them as usual.
            return false;
        }
        endEdit(item);
        return true;
    }

    static void endEdit(LstDat02EditableItem item) {
        String value = item.valueEditText.getText().toString();
        // Order matters: the item shows the new text and leaves edit mode before the listener
        // runs, so the listener sees the item already updated.
        item.setText(value);
        item.exitEditMode();
        // With no listener set, the edit still ends; only the notice is skipped.
        if (item.editListener != null) {
            item.editListener.onValueEdited(value);
        }
    }
}
