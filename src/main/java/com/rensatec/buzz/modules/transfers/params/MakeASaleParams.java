/*
 * fromActivity records only the origin screen; the make a sale operation gets nothing else unless
 * setFlag adds it.
 */
package com.rensatec.buzz.modules.transfers.params;

import android.app.Activity;

/**
 * What the make a sale operation starts with.
 */
public final class MakeASaleParams extends OperationParams {

    public static MakeASaleParams fromActivity(Activity activity) {
        return attached(new MakeASaleParams(), activity);
    }
}
