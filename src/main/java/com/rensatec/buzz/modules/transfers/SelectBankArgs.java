/*
 * Puts the select bank operation's args bundle into inputs through the inherited put, which is
 * given this class.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the select bank operation.
 */
public final class SelectBankArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, SelectBankArgs.class, args);
    }
}
