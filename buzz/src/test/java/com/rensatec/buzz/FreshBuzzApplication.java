/*
 * Clears the inherited coreComponent before BuzzApplication's onCreate, so the core is built again
 * for each test's application.
 */
package com.rensatec.buzz;

/**
 * The tests' application: a BuzzApplication whose core is built anew for each test, as in a new
 * process (Robolectric makes a new application for each test, in one process). Its name doesn't
 * begin with Test, so Robolectric doesn't take it on its own for the start command.
 */
public class FreshBuzzApplication extends BuzzApplication {

    @Override
    public void onCreate() {
        coreComponent = null;
        super.onCreate();
    }
}
