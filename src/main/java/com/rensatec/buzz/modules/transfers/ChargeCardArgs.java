/*
 * Puts the charge card operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the charge card operation.
 */
public final class ChargeCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ChargeCardArgs.class, args);
    }
}
