/*
 * A TimerTask that finishes StartActivity. A Timer runs tasks off the UI thread, so finish is
 * posted back with runOnUiThread.
 */
package com.rensatec.buzz.modules.startup;

import java.util.TimerTask;

/**
 * Closes the start once the browser took the update's address.
 */
class OpenUrlTimerTask extends TimerTask {

    private final StartActivity activity;

    OpenUrlTimerTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
