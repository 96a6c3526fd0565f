/*
 * Stores sourceAccountId at construction; no origin screen is recorded unless the caller calls
 * attach itself.
 */
package com.rensatec.buzz.modules.transfers.params;

/**
 * What the payment other banks cards operation starts with.
 */
public final class PaymentOtherBanksCardsParams extends OperationParams {

    public PaymentOtherBanksCardsParams(String sourceAccountId) {
        put("sourceAccountId", sourceAccountId);
    }
}
