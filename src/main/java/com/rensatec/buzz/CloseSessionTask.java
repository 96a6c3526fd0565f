/*
 * Marks the session timed out, then dismisses the logout dialog, then sends the logout request, in
 * that order on each run.
 */
package com.rensatec.buzz;

/**
 * Closes the timed-out session: the warning goes and the logout is sent.
 */
class CloseSessionTask implements Runnable {

    private final BuzzApplication application;

    CloseSessionTask(BuzzApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.sessionTimedOut.set(true);
        BuzzApplication.dismissLogoutDialog(application);
        BuzzApplication.sendLogoutRequest(application, true);
    }
}
