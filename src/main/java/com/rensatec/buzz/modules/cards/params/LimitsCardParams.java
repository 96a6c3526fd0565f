/*
 * Holds the card id under "cardId". It is built through its constructor and is not attached to an
 * activity.
 */
package com.rensatec.buzz.modules.cards.params;

import com.rensatec.buzz.modules.transfers.params.OperationParams;

/**
 * What the limits card operation starts with.
 */
public final class LimitsCardParams extends OperationParams {

    public LimitsCardParams(String cardId) {
        put("cardId", cardId);
    }
}
