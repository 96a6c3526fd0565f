/*
 * Builds the charge card start values: create records the origin screen, then stores
 * "sourceAccountId", "cardId" and "amount" as given, a null amount included, for build() to hand
 * on.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the charge card operation starts with.
 */
public final class ChargeCardParams extends OperationParams {

    public static ChargeCardParams create(Activity activity, String sourceAccountId, String cardId, Double amount) {
        ChargeCardParams params = attached(new ChargeCardParams(), activity);
        params.put("sourceAccountId", sourceAccountId);
        params.put("cardId", cardId);
        params.put("amount", amount);
        return params;
    }
}
