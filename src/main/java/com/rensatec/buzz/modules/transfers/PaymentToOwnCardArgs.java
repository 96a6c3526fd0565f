/*
 * Puts the payment to own card operation's argument bundle into the inputs, keyed by this class's
 * full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the payment to own card operation.
 */
public final class PaymentToOwnCardArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, PaymentToOwnCardArgs.class, args);
    }
}
