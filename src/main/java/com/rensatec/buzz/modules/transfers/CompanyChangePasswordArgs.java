/*
 * Puts the company change password operation's argument bundle into the inputs, keyed by this
 * class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the company change password operation.
 */
public final class CompanyChangePasswordArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, CompanyChangePasswordArgs.class, args);
    }
}
