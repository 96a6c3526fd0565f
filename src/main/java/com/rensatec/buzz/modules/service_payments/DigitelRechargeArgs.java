/*
 * Stores this recharge's args bundle into inputs by passing this class to OperationArgs.put.
 */
package com.rensatec.buzz.modules.service_payments;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the digitel recharge operation.
 */
public final class DigitelRechargeArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, DigitelRechargeArgs.class, args);
    }
}
