/*
 * Puts the transfer other banks operation's args bundle into inputs through the inherited put,
 * which is given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the transfer other banks operation.
 */
public final class TransferOtherBanksArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, TransferOtherBanksArgs.class, args);
    }
}
