/*
 * Covers keyboards that send Enter as a key event instead of a Done action.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key in a LstDat02EditableItem's field ends the edit, as the keyboard's Done does.
 */
class LstDat02KeyListener implements View.OnKeyListener {

    private final LstDat02EditableItem item;

    LstDat02KeyListener(LstDat02EditableItem item) {
        this.item = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down Enter while the item is in edit mode ends the edit. The key-up of the
        // same press, and keys pressed outside edit mode, pass through.
        if (!item.editMode || keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        LstDat02EditorActionListener.endEdit(item);
        return true;
    }
}
