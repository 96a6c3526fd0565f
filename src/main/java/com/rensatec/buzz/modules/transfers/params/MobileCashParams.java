/*
 * Builds the mobile cash start values: create records the origin screen, then stores first,
 * second, third, accountId, amount and note each under its own parameter name, nulls included, for
 * build() to copy out.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the mobile cash operation starts with.
 */
public final class MobileCashParams extends OperationParams {

    public static MobileCashParams create(Activity activity, String first, String second, String third, String accountId, Double amount, String note) {
        MobileCashParams params = attached(new MobileCashParams(), activity);
        params.put("first", first);
        params.put("second", second);
        params.put("third", third);
        params.put("accountId", accountId);
        params.put("amount", amount);
        params.put("note", note);
        return params;
    }
}
