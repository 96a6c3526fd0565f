/*
 * Debounces pauses: unregister schedules a check one second later, and a register from any resumed
 * screen cancels it. If the check runs while no activity is visible, the app is marked as in the
 * background and told so. The next register then calls off the pending close and restarts the
 * session.
 */
package com.rensatec.buzz.lifecycle;

import android.app.Activity;
import android.os.Handler;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.ui.base.BaseSlidingActivity;

/**
 * Tells the application when it goes to the background (no screen of it resumed shortly after
 * this one paused) and when it comes back, so that the session's timers and check run.
 */
public class LifecycleSensor {

    /**
     * How long after a pause the app counts as in the background, in ms.
     */
    private static final long BACKGROUND_DELAY = 1000;

    private final BaseSlidingActivity activity;
    /**
     * Handler() binds to the looper of the constructing thread, so the sensor must be built on a
     * thread that has one, normally the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * This is cleared by register, so a session restart happens only for a return after a
     * background check actually ran.
     */
    private boolean inBackground;

    private final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            BuzzApplication application = activity.getBuzzApplication();
            // Example: after a pause at t=0, a screen resuming at 300 ms removes the check and
            // nothing fires; with no resume by 1000 ms and no visible activity, onAppBackground
            // runs.
            if (application != null && !BuzzApplication.isActivityVisible()) {
                inBackground = true;
                application.onAppBackground();
            }
        }
    };

    public LifecycleSensor(BaseSlidingActivity activity) {
        this.activity = activity;
    }

    /**
     * The screen resumed: back from the background, the session's close is called off and the
     * session is checked with the server.
     */
    public void register(Activity resumed) {
        // Removing the callback first stops a check scheduled by the last pause from firing after
        // this resume.
        handler.removeCallbacks(backgroundCheck);
        BuzzApplication application = activity.getBuzzApplication();
        if (inBackground && application != null) {
            inBackground = false;
            application.onSessionCheckCancelled();
            application.onSessionStart(true);
        }
    }

    public void unregister(Activity paused) {
        // Each pause schedules its own check, measured from the moment of that pause.
        handler.postDelayed(backgroundCheck, BACKGROUND_DELAY);
    }
}
