/*
 * Puts the generate key operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the generate key operation.
 */
public final class GenerateKeyArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, GenerateKeyArgs.class, args);
    }
}
