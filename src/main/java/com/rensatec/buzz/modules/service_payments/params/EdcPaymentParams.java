package com.rensatec.buzz.modules.service_payments.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the edc payment operation starts with.
 */
public final class EdcPaymentParams extends OperationParams {
}
