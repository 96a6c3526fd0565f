/*
 * A Runnable that asks the application to show its logout warning; it keeps only the application.
 */
package com.rensatec.buzz;

/**
 * Warns that the session is about to close.
 */
class ShowDialogTask implements Runnable {

    private final BuzzApplication application;

    ShowDialogTask(BuzzApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        BuzzApplication.showLogoutDialog(application);
    }
}
