/*
 * Screenless trampoline: when the application instance exists it asks it to show the pending
 * notifications, then the activity closes at once.
 */
package com.rensatec.buzz.modules.startup;

import android.app.Activity;
import android.os.Bundle;

import com.rensatec.buzz.BuzzApplication;

/**
 * Opened by the push notification: shows the messages that came while the app was away, on the
 * app's screen if it has one, or starts the app.
 */
public class PushMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuzzApplication application = BuzzApplication.getInstance();
        if (application != null) {
            application.showPendingNotifications();
        }
        // Runs on every path, including when getInstance returned null, so the activity never
        // stays open or keeps a screen.
        finish();
    }
}
