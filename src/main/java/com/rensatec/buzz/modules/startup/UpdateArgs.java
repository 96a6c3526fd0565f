/*
 * Puts the update operation's argument bundle into the inputs, keyed by this class's full name.
 */
package com.rensatec.buzz.modules.startup;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the update operation.
 */
public final class UpdateArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, UpdateArgs.class, args);
    }
}
