/*
 * Builds the balance sales operation's starting parameters with no values of its own, attaching a
 * new instance to the calling activity.
 */
package com.rensatec.buzz.modules.sales.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the balance sales operation starts with.
 */
public final class BalanceSalesParams extends OperationParams {

    public static BalanceSalesParams fromActivity(Activity activity) {
        return attached(new BalanceSalesParams(), activity);
    }
}
