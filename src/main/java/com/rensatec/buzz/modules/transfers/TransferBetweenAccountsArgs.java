/*
 * Puts the transfer between accounts operation's args bundle into inputs through the inherited
 * put, which is given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the transfer between accounts operation.
 */
public final class TransferBetweenAccountsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, TransferBetweenAccountsArgs.class, args);
    }
}
