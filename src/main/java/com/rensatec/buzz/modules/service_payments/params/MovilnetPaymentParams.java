/*
 * Builds this payment's params by attaching a new instance to the given activity.
 */
package com.rensatec.buzz.modules.service_payments.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the movilnet payment operation starts with.
 */
public final class MovilnetPaymentParams extends OperationParams {

    public static MovilnetPaymentParams fromActivity(Activity activity) {
        return attached(new MovilnetPaymentParams(), activity);
    }
}
