/*
 * Files the reservation rooms operation's arguments into the inputs bundle through the inherited
 * put, keyed by this class.
 */
package com.rensatec.buzz.modules.provinet;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the reservation rooms operation.
 */
public final class ReservationRoomsArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, ReservationRoomsArgs.class, args);
    }
}
