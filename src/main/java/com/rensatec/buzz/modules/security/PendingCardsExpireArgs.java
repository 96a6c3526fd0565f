/*
 * Stores this operation's args bundle into inputs by passing this class to OperationArgs.put.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the pending cards expire operation.
 */
public final class PendingCardsExpireArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, PendingCardsExpireArgs.class, args);
    }
}
