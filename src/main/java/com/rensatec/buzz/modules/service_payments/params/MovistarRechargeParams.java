package com.rensatec.buzz.modules.service_payments.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the movistar recharge operation starts with.
 */
public final class MovistarRechargeParams extends OperationParams {
}
