/*
 * Builds the company password params with attached on the activity, then stores requestCode under
 * the key "requestCode".
 */
package com.rensatec.buzz.modules.security.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the company password operation starts with.
 */
public final class CompanyPasswordParams extends OperationParams {

    public static CompanyPasswordParams create(Activity activity, int requestCode) {
        CompanyPasswordParams params = attached(new CompanyPasswordParams(), activity);
        params.put("requestCode", requestCode);
        return params;
    }
}
