/*
 * Builds the transfer account to card start values: the origin screen, then sourceAccountId,
 * targetCardId and amount; the card key here is "targetCardId", not the "cardId" the other card
 * operations use.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer account to card operation starts with.
 */
public final class TransferAccountToCardParams extends OperationParams {

    public static TransferAccountToCardParams create(Activity activity, String sourceAccountId, String targetCardId, Double amount) {
        TransferAccountToCardParams params = attached(new TransferAccountToCardParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("targetCardId", targetCardId);
        params.put("amount", amount);
        return params;
    }
}
