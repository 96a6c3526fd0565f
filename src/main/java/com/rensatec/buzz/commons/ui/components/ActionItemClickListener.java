/*
 * Binds one action bar item to its button. The bar's listener field is read at tap time, not when
 * the button is built, so a listener set later still hears the item's event.
 */
package com.rensatec.buzz.commons.ui.components;

import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;

/**
 * Sends an action bar item's tap to the bar's listener.
 */
class ActionItemClickListener implements View.OnClickListener {

    private final BBVAActionBarCustomView actionBar;
    private final ActionBarEvent item;

    ActionItemClickListener(BBVAActionBarCustomView actionBar, ActionBarEvent item) {
        this.actionBar = actionBar;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is dropped.
        if (actionBar.listener != null) {
            actionBar.listener.onActionBarEvent(item);
        }
    }
}
