/*
 * Builds the donation start values: create records the origin screen from the activity and stores
 * sourceAccountId under the key of the same name.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the donation operation starts with.
 */
public final class DonationParams extends OperationParams {

    public static DonationParams create(Activity activity, String sourceAccountId) {
        DonationParams params = attached(new DonationParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        return params;
    }
}
