/*
 * fromActivity records only the origin screen; the make a sale other bank operation gets nothing
 * else unless setFlag adds the flag.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the make a sale other bank operation starts with.
 */
public final class MakeASaleOtherBankParams extends OperationParams {

    public static MakeASaleOtherBankParams fromActivity(Activity activity) {
        return attached(new MakeASaleOtherBankParams(), activity);
    }
}
