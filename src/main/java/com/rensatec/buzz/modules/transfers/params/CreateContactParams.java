/*
 * Builds the create contact start values: create records the origin screen, then stores "fullName"
 * and "contactId" under those keys for build() to hand on.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the create contact operation starts with.
 */
public final class CreateContactParams extends OperationParams {

    public static CreateContactParams create(Activity activity, String fullName, String contactId) {
        CreateContactParams params = attached(new CreateContactParams(), activity);
        params.put("fullName", fullName);
        params.put("contactId", contactId);
        return params;
    }
}
