/*
 * Builds the create account transfer notification start values: the origin screen from the
 * activity, then "accountId" and "fullName" under those keys, which build() copies into the bundle
 * the operation reads.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the create account transfer notification operation starts with.
 */
public final class CreateAccountTransferNotificationParams extends OperationParams {

    public static CreateAccountTransferNotificationParams create(Activity activity, String accountId, String fullName) {
        CreateAccountTransferNotificationParams params = attached(new CreateAccountTransferNotificationParams(), activity);
        params.put("accountId", accountId);
        params.put("fullName", fullName);
        return params;
    }
}
