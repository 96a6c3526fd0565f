/*
 * Builds a fresh BalanceAreaParams and passes it, with the activity, to the inherited attached
 * helper, returning its result.
 */
package com.rensatec.buzz.modules.balance.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the balance area operation starts with.
 */
public final class BalanceAreaParams extends OperationParams {

    public static BalanceAreaParams fromActivity(Activity activity) {
        return attached(new BalanceAreaParams(), activity);
    }
}
