/*
 * Builds the payment third card accounts start values: create records the origin screen, then
 * stores sourceAccountId, targetAccountId, targetName, thirdPartyAccountId and amount under their
 * parameter names, the same five keys TransferThirdPartyAccountsParams stores.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the payment third card accounts operation starts with.
 */
public final class PaymentThirdCardAccountsParams extends OperationParams {

    public static PaymentThirdCardAccountsParams create(Activity activity, String sourceAccountId, String targetAccountId, String targetName, String thirdPartyAccountId, Double amount) {
        PaymentThirdCardAccountsParams params = attached(new PaymentThirdCardAccountsParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("targetAccountId", targetAccountId);
        params.put("targetName", targetName);
        params.put("thirdPartyAccountId", thirdPartyAccountId);
        params.put("amount", amount);
        return params;
    }
}
