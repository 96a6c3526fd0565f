/*
 * fromActivity records only the origin screen; the returns payment operation gets nothing else
 * unless setFlag adds the flag.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the returns payment operation starts with.
 */
public final class ReturnsPaymentParams extends OperationParams {

    public static ReturnsPaymentParams fromActivity(Activity activity) {
        return attached(new ReturnsPaymentParams(), activity);
    }
}
