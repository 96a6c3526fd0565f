/*
 * Re-checks inactivity when the alarm fires and runs the inherited close only if the timeout is
 * exceeded; otherwise nothing happens.
 */
package com.rensatec.buzz;

/**
 * The close alarm: closes the session unless the user was active within its timeout.
 */
class CloseSessionAlarmTask extends CloseSessionTask {

    private final BuzzApplication application;

    CloseSessionAlarmTask(BuzzApplication application) {
        super(application);
        this.application = application;
    }

    @Override
    public void run() {
        if (BuzzApplication.isInactivityTimeoutExceeded(application)) {
            super.run();
        }
    }
}
