package com.rensatec.buzz.modules.security.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the update special key company operation starts with.
 */
public final class UpdateSpecialKeyCompanyParams extends OperationParams {
}
