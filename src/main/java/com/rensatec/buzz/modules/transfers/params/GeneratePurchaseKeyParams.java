/*
 * fromActivity records only the origin screen; the generate purchase key operation gets no other
 * value unless setFlag adds the flag.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the generate purchase key operation starts with.
 */
public final class GeneratePurchaseKeyParams extends OperationParams {

    public static GeneratePurchaseKeyParams fromActivity(Activity activity) {
        return attached(new GeneratePurchaseKeyParams(), activity);
    }
}
