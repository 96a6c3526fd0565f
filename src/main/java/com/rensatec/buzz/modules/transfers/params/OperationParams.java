/*
 * Keeps an operation's start values in one private Bundle: subclass factories call attached to
 * record the origin screen, add their entries through put, and build() returns a copy for the
 * operation's Args class.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

/**
 * The base of the values an operation starts with: those its starter gives, the screen it was
 * started from and the starter's flag. build() hands them on as the bundle that the operation's
 * Args class puts into its inputs.
 */
public abstract class OperationParams {

    private final Bundle values = new Bundle();

    /**
     * Records the screen the operation is started from.
     */
    public final void attach(Activity activity) {
        // The simple name drops the package, so an activity of class com.example.MainActivity is
        // stored as "MainActivity".
        values.putString("origin", activity.getClass().getSimpleName());
    }

    public final void setFlag(boolean flag) {
        values.putBoolean("flag", flag);
    }

    public final Bundle build() {
        // A new Bundle of the entries held now, so puts made after build() do not reach a bundle
        // already handed on.
        return new Bundle(values);
    }

    protected final void put(String key, Serializable value) {
        values.putSerializable(key, value);
    }

    protected static <T extends OperationParams> T attached(T params, Activity activity) {
        params.attach(activity);
        return params;
    }
}
