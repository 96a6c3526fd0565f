/*
 * Puts the transfer card to account operation's args bundle into inputs through the inherited put,
 * which is given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the transfer card to account operation.
 */
public final class TransferCardToAccountArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, TransferCardToAccountArgs.class, args);
    }
}
