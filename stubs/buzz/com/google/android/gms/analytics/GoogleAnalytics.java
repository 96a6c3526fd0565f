package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' entry point (not served), under the shrunk name the app imports:
 * a(Context) gives the one instance, f() a new tracker.
 */
public class h {

    private static h instance;

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    public q f() {
        return new q();
    }
}
