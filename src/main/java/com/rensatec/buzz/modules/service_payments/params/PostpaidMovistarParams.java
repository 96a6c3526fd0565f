/*
 * Builds this postpaid operation's params by attaching a new instance to the given activity.
 */
package com.rensatec.buzz.modules.service_payments.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the postpaid movistar operation starts with.
 */
public final class PostpaidMovistarParams extends OperationParams {

    public static PostpaidMovistarParams fromActivity(Activity activity) {
        return attached(new PostpaidMovistarParams(), activity);
    }
}
