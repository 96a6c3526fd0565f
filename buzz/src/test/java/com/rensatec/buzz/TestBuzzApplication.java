package com.rensatec.buzz;

/**
 * The tests' application: a BuzzApplication whose core is built anew for each test, as in a new
 * process (Robolectric makes a new application for each test, in one process).
 */
public class TestBuzzApplication extends BuzzApplication {

    @Override
    public void onCreate() {
        coreComponent = null;
        super.onCreate();
    }
}
