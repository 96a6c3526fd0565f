/*
 * Files the limits card operation's arguments into the inputs bundle through the inherited put,
 * keyed by this class.
 */
package com.rensatec.buzz.modules.cards;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the limits card operation.
 */
public final class LimitsCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, LimitsCardArgs.class, args);
    }
}
