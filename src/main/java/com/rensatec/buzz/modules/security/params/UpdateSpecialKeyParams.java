package com.rensatec.buzz.modules.security.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the update special key operation starts with.
 */
public final class UpdateSpecialKeyParams extends OperationParams {
}
