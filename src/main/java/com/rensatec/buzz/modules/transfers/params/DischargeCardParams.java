/*
 * Builds the discharge card start values: create records the origin screen from the activity and
 * stores the card id under "cardId".
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the discharge card operation starts with.
 */
public final class DischargeCardParams extends OperationParams {

    public static DischargeCardParams create(Activity activity, String cardId) {
        DischargeCardParams params = attached(new DischargeCardParams(), activity);
        params.put("cardId", cardId);
        return params;
    }
}
