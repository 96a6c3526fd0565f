/*
 * Builds the provitexto operation's starting parameters with no values of its own, attaching a new
 * instance to the calling activity.
 */
package com.rensatec.buzz.modules.provinet.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the provitexto operation starts with.
 */
public final class ProvitextoParams extends OperationParams {

    public static ProvitextoParams fromActivity(Activity activity) {
        return attached(new ProvitextoParams(), activity);
    }
}
