/*
 * Builds the balance payments operation's starting parameters with no values of its own;
 * fromActivity passes a new instance and the calling activity to the inherited attached helper and
 * returns the result.
 */
package com.rensatec.buzz.modules.balancepayments.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the balance payments operation starts with.
 */
public final class BalancePaymentsParams extends OperationParams {

    public static BalancePaymentsParams fromActivity(Activity activity) {
        return attached(new BalancePaymentsParams(), activity);
    }
}
