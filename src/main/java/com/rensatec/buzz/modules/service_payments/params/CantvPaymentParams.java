/*
 * Starts this payment with the source account's id stored under sourceAccountId.
 */
package com.rensatec.buzz.modules.service_payments.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the cantv payment operation starts with.
 */
public final class CantvPaymentParams extends OperationParams {

    public CantvPaymentParams(String sourceAccountId) {
        put("sourceAccountId", sourceAccountId);
    }
}
