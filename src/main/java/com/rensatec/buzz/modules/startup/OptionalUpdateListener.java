/*
 * Handles both buttons of the optional update dialog shown by StartActivity.
 */
package com.rensatec.buzz.modules.startup;

import android.content.DialogInterface;

/**
 * The buttons of the optional update: accept opens the update, cancel goes on with the start.
 */
class OptionalUpdateListener implements DialogInterface.OnClickListener {

    private final StartActivity activity;
    private final String url;

    OptionalUpdateListener(StartActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button opens url; any other button skips the update and continues with the
        // insecure-device check.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openUrl(url);
        } else {
            activity.checkInsecureDevice();
        }
    }
}
