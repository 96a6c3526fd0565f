package com.rensatec.buzz.modules.sales.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the new balance sales operation starts with.
 */
public final class NewBalanceSalesParams extends OperationParams {
}
