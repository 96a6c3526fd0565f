/*
 * Builds the update pin card tc parameters: create attaches a new instance to the given activity
 * and stores the card id under "cardId".
 */
package com.rensatec.buzz.modules.cards.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the update pin card tc operation starts with.
 */
public final class UpdatePinCardTcParams extends OperationParams {

    public static UpdatePinCardTcParams create(Activity activity, String cardId) {
        UpdatePinCardTcParams params = attached(new UpdatePinCardTcParams(), activity);
        params.put("cardId", cardId);
        return params;
    }
}
