/*
 * Builds the activate card parameters in two stages. create attaches a new instance to the
 * activity and stores the card type under "cardType". setCardNumber adds "cardNumber" later, once
 * the number is known.
 */
package com.rensatec.buzz.modules.cards.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the activate card operation starts with.
 */
public final class ActivateCardParams extends OperationParams {

    public static ActivateCardParams create(Activity activity, String cardType) {
        ActivateCardParams params = attached(new ActivateCardParams(), activity);
        params.put("cardType", cardType);
        return params;
    }

    public void setCardNumber(String cardNumber) {
        put("cardNumber", cardNumber);
    }
}
