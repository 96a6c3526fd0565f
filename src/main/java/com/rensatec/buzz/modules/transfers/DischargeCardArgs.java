/*
 * Puts the discharge card operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the discharge card operation.
 */
public final class DischargeCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, DischargeCardArgs.class, args);
    }
}
