/*
 * Hands the balance area operation's arguments to the inherited OperationArgs put helper, passing
 * this class along.
 */
package com.rensatec.buzz.modules.balance;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the balance area operation.
 */
public final class BalanceAreaArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, BalanceAreaArgs.class, args);
    }
}
