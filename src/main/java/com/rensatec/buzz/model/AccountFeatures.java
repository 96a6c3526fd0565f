/*
 * Keeps the features JSON object and reads each flag from it with optBoolean on every call. A flag
 * that is missing, or that is neither a boolean nor the text "true" or "false", reads as false,
 * meaning the operation is not allowed.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * The operations that an account allows, as the profile gives them.
 */
public class AccountFeatures {

    private final JSONObject json;

    AccountFeatures(JSONObject json) {
        this.json = json;
    }

    public boolean isOwnTransferEnabled() {
        return json.optBoolean("ownTransfer");
    }

    public boolean isThirdPartyTransferEnabled() {
        return json.optBoolean("thirdPartyTransfer");
    }

    /**
     * Transfers to other banks' accounts, and the payments that are made like them.
     */
    public boolean isOtherTransferEnabled() {
        return json.optBoolean("otherTransfer");
    }

    public boolean isDonationEnabled() {
        return json.optBoolean("donation");
    }

    /**
     * Card payments and mobile cash from the account; each also has its own feature.
     */
    public boolean isPaymentsEnabled() {
        return json.optBoolean("payments");
    }

    public boolean isThirdCardPaymentEnabled() {
        return json.optBoolean("thirdCardPayment");
    }

    public boolean isOtherBankCardPaymentEnabled() {
        return json.optBoolean("otherBankCardPayment");
    }

    public boolean isMobileCashEnabled() {
        return json.optBoolean("mobileCash");
    }
}
