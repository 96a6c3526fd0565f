/*
 * Holds the HelpActivity it was built with and sends every click, whatever the view, to that
 * activity's onBackPressed.
 */
package com.rensatec.buzz.modules.dashboard;

import android.view.View;

/**
 * A tap anywhere on the help closes it, as back does.
 */
class HelpLayoutClickListener implements View.OnClickListener {

    private final HelpActivity activity;

    HelpLayoutClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
