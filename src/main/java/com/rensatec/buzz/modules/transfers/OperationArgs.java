/*
 * Shared storage step for every Args class, which differ only in the class passed as the key.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The base of an operation's arguments. Each operation's Args class puts the bundle that its
 * params built into the operation's inputs, under the Args class's name, where the operation's
 * fragment finds it.
 */
public abstract class OperationArgs {

    protected static void put(Bundle inputs, Class<? extends OperationArgs> type, Bundle args) {
        // putBundle replaces any earlier bundle under the same key, so putting the same Args type
        // twice keeps only the last one.
        inputs.putBundle(type.getName(), args);
    }
}
