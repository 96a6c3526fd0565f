/*
 * Builds the manage provinet limits operation's starting parameters with no values of its own,
 * attaching a new instance to the calling activity.
 */
package com.rensatec.buzz.modules.provinet.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the manage provinet limits operation starts with.
 */
public final class ManageProvinetLimitsParams extends OperationParams {

    public static ManageProvinetLimitsParams fromActivity(Activity activity) {
        return attached(new ManageProvinetLimitsParams(), activity);
    }
}
