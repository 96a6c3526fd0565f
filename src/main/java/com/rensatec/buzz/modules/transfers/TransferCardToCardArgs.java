/*
 * Puts the transfer card to card operation's args bundle into inputs through the inherited put,
 * which is given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the transfer card to card operation.
 */
public final class TransferCardToCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, TransferCardToCardArgs.class, args);
    }
}
