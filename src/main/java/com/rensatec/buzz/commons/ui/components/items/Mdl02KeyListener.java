/*
 * Covers keyboards that send Enter as a key event instead of a Done action.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key in a Mdl02Item's field ends the edit, as the keyboard's Done does.
 */
class Mdl02KeyListener implements View.OnKeyListener {

    private final Mdl02Item item;

    Mdl02KeyListener(Mdl02Item item) {
        this.item = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down Enter in edit mode counts, so one press ends the edit once, and keys
        // pressed outside edit mode pass through.
        if (!item.editMode || keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        Mdl02EditorActionListener.endEdit(item);
        return true;
    }
}
