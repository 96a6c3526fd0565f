package com.rensatec.buzz.modules.service_payments.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the digitel recharge operation starts with.
 */
public final class DigitelRechargeParams extends OperationParams {
}
