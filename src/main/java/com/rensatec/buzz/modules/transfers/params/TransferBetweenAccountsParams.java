/*
 * Builds the transfer between accounts start values: the origin screen, then sourceAccountId,
 * targetAccountId, amount, contactId and returnStep under their parameter names; contactId and
 * returnStep are put even when null, so their keys are always in the built bundle.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer between accounts operation starts with.
 */
public final class TransferBetweenAccountsParams extends OperationParams {

    public static TransferBetweenAccountsParams create(Activity activity, String sourceAccountId, String targetAccountId, Double amount, String contactId, String returnStep) {
        TransferBetweenAccountsParams params = attached(new TransferBetweenAccountsParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("targetAccountId", targetAccountId);
        params.put("amount", amount);
        params.put("contactId", contactId);
        params.put("returnStep", returnStep);
        return params;
    }
}
