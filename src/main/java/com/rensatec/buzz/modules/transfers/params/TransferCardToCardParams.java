/*
 * Builds the transfer card to card start values: create records the origin screen and stores only
 * the card id under "cardId".
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer card to card operation starts with.
 */
public final class TransferCardToCardParams extends OperationParams {

    public static TransferCardToCardParams create(Activity activity, String cardId) {
        TransferCardToCardParams params = attached(new TransferCardToCardParams(), activity);
        params.put("cardId", cardId);
        return params;
    }
}
