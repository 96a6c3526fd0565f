/*
 * Files the update pin card tc operation's arguments into the inputs bundle through the inherited
 * put, keyed by this class.
 */
package com.rensatec.buzz.modules.cards;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the update pin card tc operation.
 */
public final class UpdatePinCardTcArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, UpdatePinCardTcArgs.class, args);
    }
}
