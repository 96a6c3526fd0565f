/*
 * Puts the create account transfer notification operation's argument bundle into the inputs, keyed
 * by this class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the create account transfer notification operation.
 */
public final class CreateAccountTransferNotificationArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, CreateAccountTransferNotificationArgs.class, args);
    }
}
