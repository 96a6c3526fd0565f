/*
 * Keeps the card's features JSON and answers each flag from it with optBoolean, so a missing or
 * non-boolean entry reads as false, meaning not allowed.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * The operations that a card allows, as the profile gives them.
 */
public class CardFeatures {

    private final JSONObject json;

    CardFeatures(JSONObject json) {
        this.json = json;
    }

    public boolean isCashAdvanceEnabled() {
        return json.optBoolean("cashAdvance");
    }

    public boolean isAssignPinEnabled() {
        return json.optBoolean("assignPin");
    }

    public boolean isChangePinEnabled() {
        return json.optBoolean("changePin");
    }

    public boolean isBlockEnabled() {
        return json.optBoolean("block");
    }

    public boolean isLimitsEnabled() {
        return json.optBoolean("limits");
    }

    public boolean isChargeEnabled() {
        return json.optBoolean("charge");
    }

    public boolean isActivationEnabled() {
        return json.optBoolean("activation");
    }

    public boolean isDischargeEnabled() {
        return json.optBoolean("discharge");
    }

    public boolean isSendMoneyEnabled() {
        return json.optBoolean("sendMoney");
    }
}
