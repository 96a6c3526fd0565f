/*
 * Puts the contribution to fund operation's argument bundle into the inputs, keyed by this class's
 * full name.
 */
package com.rensatec.buzz.modules.transfers;

import android.os.Bundle;

/**
 * The arguments of the contribution to fund operation.
 */
public final class ContributionToFundArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ContributionToFundArgs.class, args);
    }
}
