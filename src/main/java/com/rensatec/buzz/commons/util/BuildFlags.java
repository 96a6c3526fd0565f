/*
 * Reports whether the running build is debuggable by reading the debuggable flag from the
 * application's info; the release check is its negation.
 */
package com.rensatec.buzz.commons.util;

import com.rensatec.buzz.BuzzApplication;

import android.content.pm.ApplicationInfo;

/**
 * Tells the kind of build the app runs as, from its manifest's debuggable flag.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    public static boolean isDebugBuild() {
        BuzzApplication app = BuzzApplication.getInstance();
        // Without an application instance this returns false, so isReleaseBuild then reports true.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isReleaseBuild() {
        return !isDebugBuild();
    }
}
