/*
 * Stores this payment's args bundle into inputs by passing this class to OperationArgs.put.
 */
package com.rensatec.buzz.modules.service_payments;

import android.os.Bundle;

import com.rensatec.buzz.modules.transfers.OperationArgs;

/**
 * The arguments of the edc payment operation.
 */
public final class EdcPaymentArgs extends OperationArgs {

    public static void putArgs(Bundle inputs, Bundle args) {
        put(inputs, EdcPaymentArgs.class, args);
    }
}
