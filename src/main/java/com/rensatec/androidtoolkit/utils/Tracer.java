/*
 * Logs a throwable with its message at error level under one tag.
 */
package com.rensatec.androidtoolkit.utils;

import android.util.Log;

/**
 * Writes the toolkit's errors to the Android log.
 */
public final class Tracer {

    private static final String TAG = "AndroidToolkit";

    private Tracer() {
    }

    public static void e(Throwable throwable, String message) {
        // A null message, which getMessage() can return for AbstractCommand's exceptions, is
        // logged as an empty string.
        Log.e(TAG, message == null ? "" : message, throwable);
    }
}
