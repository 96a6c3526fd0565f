/*
 * Puts the returns payment operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the returns payment operation.
 */
public final class ReturnsPaymentArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ReturnsPaymentArgs.class, args);
    }
}
