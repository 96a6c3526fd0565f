/*
 * Puts the make a sale other bank operation's argument bundle into the inputs, keyed by this
 * class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the make a sale other bank operation.
 */
public final class MakeASaleOtherBankArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, MakeASaleOtherBankArgs.class, args);
    }
}
