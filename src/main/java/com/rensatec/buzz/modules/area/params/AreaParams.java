/*
 * Builds a fresh AreaParams and passes it, with the activity, to the inherited attached helper,
 * returning its result.
 */
package com.rensatec.buzz.modules.area.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the area operation starts with.
 */
public final class AreaParams extends OperationParams {

    public static AreaParams fromActivity(Activity activity) {
        return attached(new AreaParams(), activity);
    }
}
