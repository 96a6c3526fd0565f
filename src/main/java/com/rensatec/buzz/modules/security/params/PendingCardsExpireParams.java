/*
 * Builds the pending cards expire params by attaching a new instance to the given activity.
 */
package com.rensatec.buzz.modules.security.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the pending cards expire operation starts with.
 */
public final class PendingCardsExpireParams extends OperationParams {

    public static PendingCardsExpireParams fromActivity(Activity activity) {
        return attached(new PendingCardsExpireParams(), activity);
    }
}
