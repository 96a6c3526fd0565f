/*
 * Reads a trust fund from profile JSON. The status wraps its "status" object and is null when that
 * object is absent, so callers must check it.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's trust funds.
 */
public class TrustFund extends Product {

    private final TrustFundStatus status;

    TrustFund(JSONObject json) {
        super(json);
        JSONObject status = json.optJSONObject("status");
        this.status = status != null ? new TrustFundStatus(status) : null;
    }

    public TrustFundStatus getStatus() {
        return status;
    }
}
