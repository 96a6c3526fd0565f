package com.rensatec.buzz.modules.security.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the change daily pay limit operation starts with.
 */
public final class ChangeDailyPayLimitParams extends OperationParams {
}
