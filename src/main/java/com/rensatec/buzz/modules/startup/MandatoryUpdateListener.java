/*
 * Handles both buttons of the mandatory update dialog shown by StartActivity.
 */
package com.rensatec.buzz.modules.startup;

import android.content.DialogInterface;

/**
 * The buttons of the mandatory update: accept opens the update, cancel leaves the app.
 */
class MandatoryUpdateListener implements DialogInterface.OnClickListener {

    private final StartActivity activity;
    private final String url;

    MandatoryUpdateListener(StartActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button opens url; negative or any other button finishes the activity,
        // so the start goes no further.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openUrl(url);
        } else {
            activity.finish();
        }
    }
}
