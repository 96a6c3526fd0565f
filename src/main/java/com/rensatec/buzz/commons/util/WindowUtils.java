/*
 * Thin wrappers that register and unregister a ComponentCallbacks with a Context, so it receives
 * configuration and memory callbacks until removed. Each register should be paired with an
 * unregister on the same context.
 */
package com.rensatec.buzz.commons.util;

import android.content.ComponentCallbacks;
import android.content.Context;

/**
 * Registers a session's window configuration with the application.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void register(Context context, ComponentCallbacks config) {
        context.registerComponentCallbacks(config);
    }

    public static void unregister(Context context, ComponentCallbacks config) {
        context.unregisterComponentCallbacks(config);
    }
}
