/*
 * Walks from a context through ContextWrapper base contexts until one is a LifecycleOwner.
 */
package com.rensatec.cells.component.kit.ui.helper;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LifecycleOwner;

/**
 * Finds the lifecycle behind a view's context.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    /**
     * The LifecycleOwner that context is or wraps (an activity behind theme wrappers), or null.
     */
    public static LifecycleOwner getOwner(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof LifecycleOwner) {
                return (LifecycleOwner) current;
            }
            // A context that is neither an owner nor a wrapper ends the walk, so the method
            // returns null instead of looping; a null context returns null at once.
            current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
        }
        return null;
    }
}
