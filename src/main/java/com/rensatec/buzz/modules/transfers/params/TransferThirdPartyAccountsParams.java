/*
 * Builds the transfer third party accounts start values: create records the origin screen, then
 * stores sourceAccountId, targetAccountId, targetName, thirdPartyAccountId and amount under their
 * parameter names, null values included, for build() to copy into the operation's bundle.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer third party accounts operation starts with.
 */
public final class TransferThirdPartyAccountsParams extends OperationParams {

    public static TransferThirdPartyAccountsParams create(Activity activity, String sourceAccountId, String targetAccountId, String targetName, String thirdPartyAccountId, Double amount) {
        TransferThirdPartyAccountsParams params = attached(new TransferThirdPartyAccountsParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("targetAccountId", targetAccountId);
        params.put("targetName", targetName);
        params.put("thirdPartyAccountId", thirdPartyAccountId);
        params.put("amount", amount);
        return params;
    }
}
