/*
 * Puts the transfer to other accounts operation's args bundle into inputs through the inherited
 * put, which is given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the transfer to other accounts operation.
 */
public final class TransferToOtherAccountsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, TransferToOtherAccountsArgs.class, args);
    }
}
