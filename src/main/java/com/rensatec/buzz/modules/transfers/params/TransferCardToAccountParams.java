/*
 * Builds the transfer card to account start values: create records the origin screen from the
 * activity and stores only the card id under "cardId".
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the transfer card to account operation starts with.
 */
public final class TransferCardToAccountParams extends OperationParams {

    public static TransferCardToAccountParams create(Activity activity, String cardId) {
        TransferCardToAccountParams params = attached(new TransferCardToAccountParams(), activity);
        params.put("cardId", cardId);
        return params;
    }
}
