/*
 * Builds the custom payment start values: the origin screen, then the data and options objects
 * stored whole under "data" and "options"; put takes Serializable, so both model types must stay
 * Serializable.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

import com.rensatec.buzz.model.CustomPaymentData;
import com.rensatec.buzz.model.CustomPaymentOptions;

/**
 * What the custom payment operation starts with.
 */
public final class CustomPaymentParams extends OperationParams {

    public static CustomPaymentParams create(Activity activity, CustomPaymentData data, CustomPaymentOptions options) {
        CustomPaymentParams params = attached(new CustomPaymentParams(), activity);
        params.put("data", data);
        params.put("options", options);
        return params;
    }
}
