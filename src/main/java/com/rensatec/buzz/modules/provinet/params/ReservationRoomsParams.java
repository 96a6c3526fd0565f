/*
 * Builds the reservation rooms operation's starting parameters with no values of its own,
 * attaching a new instance to the calling activity.
 */
package com.rensatec.buzz.modules.provinet.params;

import android.app.Activity;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the reservation rooms operation starts with.
 */
public final class ReservationRoomsParams extends OperationParams {

    public static ReservationRoomsParams fromActivity(Activity activity) {
        return attached(new ReservationRoomsParams(), activity);
    }
}
