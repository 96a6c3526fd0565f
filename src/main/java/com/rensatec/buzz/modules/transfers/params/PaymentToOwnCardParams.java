/*
 * Builds the payment to own card start values: create records the origin screen and stores
 * sourceAccountId, cardId and amount under their parameter names for build() to hand on.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the payment to own card operation starts with.
 */
public final class PaymentToOwnCardParams extends OperationParams {

    public static PaymentToOwnCardParams create(Activity activity, String sourceAccountId, String cardId, Double amount) {
        PaymentToOwnCardParams params = attached(new PaymentToOwnCardParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("cardId", cardId);
        params.put("amount", amount);
        return params;
    }
}
