/*
 * Files the activate card operation's arguments into the inputs bundle through the inherited put,
 * keyed by this class.
 */
package com.rensatec.buzz.modules.cards;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the activate card operation.
 */
public final class ActivateCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ActivateCardArgs.class, args);
    }
}
