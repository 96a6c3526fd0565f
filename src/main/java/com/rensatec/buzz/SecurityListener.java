/*
 * Answers the session-timeout warning: the positive button restarts the timer and the activity
 * clock, and any other button ends the session.
 */
package com.rensatec.buzz;

import android.content.DialogInterface;

/**
 * The buttons of the dialog that warns that the session is about to close: continue keeps it open,
 * exit closes it now.
 */
class SecurityListener implements DialogInterface.OnClickListener {

    private final BuzzApplication application;

    SecurityListener(BuzzApplication application, byte unused) {
        this.application = application;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            application.restartSessionTimer();
            application.resetActivityTime();
        } else {
            // Set before the logout request goes out, so the timeout is already recorded while the
            // logout runs.
            application.sessionTimedOut.set(true);
            BuzzApplication.sendLogoutRequest(application, true);
        }
    }
}
