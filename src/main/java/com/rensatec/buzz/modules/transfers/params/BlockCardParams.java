/*
 * Builds the block card start values: create records the origin screen and stores "cardId", and
 * setReason adds "reason" before build() hands the bundle on.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the block card operation starts with.
 */
public final class BlockCardParams extends OperationParams {

    public static BlockCardParams create(Activity activity, String cardId) {
        BlockCardParams params = attached(new BlockCardParams(), activity);
        params.put("cardId", cardId);
        return params;
    }

    public void setReason(String reason) {
        put("reason", reason);
    }
}
