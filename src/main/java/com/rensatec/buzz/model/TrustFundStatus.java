/*
 * Wraps a trust fund's status JSON object and reads each flag from it at every call instead of
 * copying values at construction; a missing field answers false.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * Whether a trust fund is in use, and what may be applied for on it.
 */
public class TrustFundStatus {

    private final JSONObject json;

    TrustFundStatus(JSONObject json) {
        this.json = json;
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public boolean isAdvanceEnabled() {
        return json.optBoolean("advance");
    }

    public boolean isLoanEnabled() {
        return json.optBoolean("loan");
    }

    public boolean isOtherOperationEnabled() {
        return json.optBoolean("otherOperation");
    }
}
