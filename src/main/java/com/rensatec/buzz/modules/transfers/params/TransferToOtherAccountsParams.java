/*
 * Builds the transfer to other accounts start values: the origin screen, then sourceAccountId,
 * targetAccountId, targetName, amount, contactId and returnStep under their parameter names; like
 * the between accounts params it carries contactId and returnStep, and adds targetName.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer to other accounts operation starts with.
 */
public final class TransferToOtherAccountsParams extends OperationParams {

    public static TransferToOtherAccountsParams create(Activity activity, String sourceAccountId, String targetAccountId, String targetName, Double amount, String contactId, String returnStep) {
        TransferToOtherAccountsParams params = attached(new TransferToOtherAccountsParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("targetAccountId", targetAccountId);
        params.put("targetName", targetName);
        params.put("amount", amount);
        params.put("contactId", contactId);
        params.put("returnStep", returnStep);
        return params;
    }
}
