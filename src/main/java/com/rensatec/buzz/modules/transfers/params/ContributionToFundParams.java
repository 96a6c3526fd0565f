/*
 * Gives the contribution to fund operation only what every operation records: the origin screen,
 * plus the flag if setFlag is called.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the contribution to fund operation starts with.
 */
public final class ContributionToFundParams extends OperationParams {

    public static ContributionToFundParams fromActivity(Activity activity) {
        return attached(new ContributionToFundParams(), activity);
    }
}
