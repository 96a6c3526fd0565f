/*
 * Files the balance sales operation's arguments into the inputs bundle through the inherited put,
 * keyed by this class.
 */
package com.rensatec.buzz.modules.sales;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the balance sales operation.
 */
public final class BalanceSalesArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, BalanceSalesArgs.class, args);
    }
}
