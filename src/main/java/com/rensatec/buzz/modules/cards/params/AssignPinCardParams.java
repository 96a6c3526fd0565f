/*
 * Builds the assign pin card parameters in two stages. create attaches a new instance to the
 * activity and stores the card id under "cardId". setPin adds the chosen "pin" to the same
 * instance later.
 */
package com.rensatec.buzz.modules.cards.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the assign pin card operation starts with.
 */
public final class AssignPinCardParams extends OperationParams {

    public static AssignPinCardParams create(Activity activity, String cardId) {
        AssignPinCardParams params = attached(new AssignPinCardParams(), activity);
        params.put("cardId", cardId);
        return params;
    }

    public void setPin(String pin) {
        put("pin", pin);
    }
}
