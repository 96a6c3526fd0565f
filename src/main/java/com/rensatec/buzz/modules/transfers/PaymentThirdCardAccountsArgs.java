/*
 * Puts the payment third card accounts operation's argument bundle into the inputs, keyed by this
 * class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the payment third card accounts operation.
 */
public final class PaymentThirdCardAccountsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, PaymentThirdCardAccountsArgs.class, args);
    }
}
