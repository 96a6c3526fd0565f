/*
 * Puts the custom payment operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the custom payment operation.
 */
public final class CustomPaymentArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, CustomPaymentArgs.class, args);
    }
}
