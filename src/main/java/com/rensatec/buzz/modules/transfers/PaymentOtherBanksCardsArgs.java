/*
 * Puts the payment other banks cards operation's argument bundle into the inputs, keyed by this
 * class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the payment other banks cards operation.
 */
public final class PaymentOtherBanksCardsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, PaymentOtherBanksCardsArgs.class, args);
    }
}
