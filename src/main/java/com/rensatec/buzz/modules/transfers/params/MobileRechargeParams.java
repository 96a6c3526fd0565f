/*
 * Builds the mobile recharge start values: the origin screen, fromAccount boxed to a Boolean so
 * put accepts it, and accountId, cardId and amount, all stored whatever fromAccount says.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the mobile recharge operation starts with.
 */
public final class MobileRechargeParams extends OperationParams {

    public static MobileRechargeParams create(Activity activity, boolean fromAccount, String accountId, String cardId, Double amount) {
        MobileRechargeParams params = attached(new MobileRechargeParams(), activity);
        params.put("fromAccount", fromAccount);
        params.put("accountId", accountId);
        params.put("cardId", cardId);
        params.put("amount", amount);
        return params;
    }
}
