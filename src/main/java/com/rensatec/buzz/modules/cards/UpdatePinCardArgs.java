/*
 * Files the update pin card operation's arguments into the inputs bundle through the inherited
 * put, keyed by this class.
 */
package com.rensatec.buzz.modules.cards;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the update pin card operation.
 */
public final class UpdatePinCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, UpdatePinCardArgs.class, args);
    }
}
