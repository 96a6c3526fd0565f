/*
 * Puts the make a sale operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the make a sale operation.
 */
public final class MakeASaleArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, MakeASaleArgs.class, args);
    }
}
