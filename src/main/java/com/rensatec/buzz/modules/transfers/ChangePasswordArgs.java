/*
 * Puts the change password operation's argument bundle into the inputs, keyed by this class's full
 * name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the change password operation.
 */
public final class ChangePasswordArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ChangePasswordArgs.class, args);
    }
}
