/*
 * Builds the delete receipt start values: the origin screen and the whole Receipt under "receipt",
 * which compiles only because put takes Serializable and Receipt is one.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

import com.rensatec.buzz.model.Receipt;

/**
 * What the delete receipt operation starts with.
 */
public final class DeleteReceiptParams extends OperationParams {

    public static DeleteReceiptParams create(Activity activity, Receipt receipt) {
        DeleteReceiptParams params = attached(new DeleteReceiptParams(), activity);
        params.put("receipt", receipt);
        return params;
    }
}
