/*
 * Runnable that opens the home screen through StartActivity.
 */
package com.rensatec.buzz.modules.startup;

/**
 * Opens the home screen.
 */
class OpenHomeRunnable implements Runnable {

    private final StartActivity activity;

    OpenHomeRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openHomeActivity();
    }
}
