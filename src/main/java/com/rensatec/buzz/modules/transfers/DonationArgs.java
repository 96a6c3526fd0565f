/*
 * Puts the donation operation's argument bundle into the inputs, keyed by this class's full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the donation operation.
 */
public final class DonationArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, DonationArgs.class, args);
    }
}
