/*
 * Builds the create special key params by attaching a new instance to the given activity.
 */
package com.rensatec.buzz.modules.security.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the create special key operation starts with.
 */
public final class CreateSpecialKeyParams extends OperationParams {

    public static CreateSpecialKeyParams fromActivity(Activity activity) {
        return attached(new CreateSpecialKeyParams(), activity);
    }
}
