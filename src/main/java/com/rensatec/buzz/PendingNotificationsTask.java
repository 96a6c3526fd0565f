/*
 * A Runnable that shows a stored title and message as a dialog on the activity it was given when
 * built.
 */
package com.rensatec.buzz;

import com.rensatec.buzz.commons.ui.base.BaseActivity;

/**
 * Tells the user, on the screen on show, of the push messages that came while the app was away.
 */
class PendingNotificationsTask implements Runnable {

    private final BaseActivity activity;
    private final String title;
    private final String message;

    PendingNotificationsTask(BuzzApplication application, BaseActivity activity, String title,
                             String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Goes through showMessage, so nothing appears if that activity was destroyed or has
        // already saved its state.
        activity.showMessage(title, message);
    }
}
