/*
 * Posted callback for the end of the splash delay that forwards to StartActivity only while it is
 * still active.
 */
package com.rensatec.buzz.modules.startup;

/**
 * The end of the splash's delay: home opens then if the splash is still what shows, and not once
 * the start went on to another screen or to home.
 */
class StartDelayRunnable implements Runnable {

    private final StartActivity activity;

    StartDelayRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the call when isResumedState reports false or the activity is finishing, so a late
        // run does nothing.
        if (activity.isResumedState() && !activity.isFinishing()) {
            activity.onDelayElapsed();
        }
    }
}
