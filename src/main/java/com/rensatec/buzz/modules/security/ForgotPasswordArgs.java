/*
 * Files the forgot password operation's arguments into the inputs bundle through the inherited
 * put, keyed by this class.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the forgot password operation.
 */
public final class ForgotPasswordArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ForgotPasswordArgs.class, args);
    }
}
