package com.rensatec.buzz.modules.provinet.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the contact executive operation starts with.
 */
public final class ContactExecutiveParams extends OperationParams {
}
