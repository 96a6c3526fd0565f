/*
 * Builds the transfer other banks start values: create records the origin screen and stores only
 * sourceAccountId under the key of that name.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer other banks operation starts with.
 */
public final class TransferOtherBanksParams extends OperationParams {

    public static TransferOtherBanksParams create(Activity activity, String sourceAccountId) {
        TransferOtherBanksParams params = attached(new TransferOtherBanksParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        return params;
    }
}
