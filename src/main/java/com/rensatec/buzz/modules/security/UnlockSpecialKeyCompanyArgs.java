/*
 * Stores this company operation's args bundle into inputs by passing this class to
 * OperationArgs.put.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the unlock special key company operation.
 */
public final class UnlockSpecialKeyCompanyArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, UnlockSpecialKeyCompanyArgs.class, args);
    }
}
