/*
 * Ends an edit on the keyboard's Done action. endEdit is static and package-visible, so
 * Mdl02KeyListener ends an edit the same way.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done in a Mdl02Item's field ends the edit as the user's action: the field's text
 * becomes the value, the item goes back to view mode and its listener hears the value.
 */
class Mdl02EditorActionListener implements TextView.OnEditorActionListener {

    private final Mdl02Item item;

    Mdl02EditorActionListener(Mdl02Item item) {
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

    static void endEdit(Mdl02Item item) {
        String value = item.valueEditText.getText().toString();
        // The item shows the new text and returns to view mode before the listener runs, so the
        // listener sees the item already updated.
        item.setText(value);
        item.setViewMode(true);
        // With no listener set, the edit still ends; only the notice is skipped.
        if (item.editListener != null) {
            item.editListener.onValueEdited(value);
        }
    }
}
