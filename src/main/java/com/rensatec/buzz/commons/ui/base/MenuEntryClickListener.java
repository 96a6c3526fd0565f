/*
 * Binds one menu entry to its button: a tap hands the entry back to the activity that built the
 * listener, through openMenuEntry.
 */
package com.rensatec.buzz.commons.ui.base;

import android.view.View;

import com.rensatec.buzz.model.MenuEntry;

/**
 * Opens a menu entry when its button is tapped.
 */
class MenuEntryClickListener implements View.OnClickListener {

    /**
     * The activity is held for as long as the button keeps this listener.
     */
    private final BaseSlidingActivity activity;
    private final MenuEntry entry;

    MenuEntryClickListener(BaseSlidingActivity activity, MenuEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        activity.openMenuEntry(entry);
    }
}
