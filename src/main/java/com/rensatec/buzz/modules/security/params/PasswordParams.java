/*
 * Builds the password params with attached on the activity, then stores requestCode under the key
 * "requestCode".
 */
package com.rensatec.buzz.modules.security.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the password operation starts with.
 */
public final class PasswordParams extends OperationParams {

    public static PasswordParams create(Activity activity, int requestCode) {
        PasswordParams params = attached(new PasswordParams(), activity);
        params.put("requestCode", requestCode);
        return params;
    }
}
