/*
 * Builds the update pin card parameters: create attaches a new instance to the given activity and
 * stores the card id under "cardId".
 */
package com.rensatec.buzz.modules.cards.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the update pin card operation starts with.
 */
public final class UpdatePinCardParams extends OperationParams {

    public static UpdatePinCardParams create(Activity activity, String cardId) {
        UpdatePinCardParams params = attached(new UpdatePinCardParams(), activity);
        params.put("cardId", cardId);
        return params;
    }
}
