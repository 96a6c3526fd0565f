/*
 * Hands the balance payments operation's arguments to the inherited OperationArgs put helper,
 * passing this class along.
 */
package com.rensatec.buzz.modules.balancepayments;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the balance payments operation.
 */
public final class BalancePaymentsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, BalancePaymentsArgs.class, args);
    }
}
