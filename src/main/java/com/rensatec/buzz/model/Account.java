/*
 * Parses an account from JSON. The number and the type are optional strings, and features are read
 * only when a "features" object is present. The common product fields are read by Product's
 * constructor.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's accounts: its number, its type ("CC" for a current account) and the
 * operations it allows.
 */
public class Account extends Product {

    private final String number;
    private final String accountType;
    private final AccountFeatures features;

    Account(JSONObject json) {
        super(json);
        // The null fallback keeps a missing key as null instead of an empty string.
        number = json.optString("number", null);
        accountType = json.optString("accountType", null);
        JSONObject features = json.optJSONObject("features");
        // This is null when the JSON has no "features" object, so callers must check it before
        // asking about operations.
        this.features = features != null ? new AccountFeatures(features) : null;
    }

    public String getNumber() {
        return number;
    }

    public String getAccountType() {
        return accountType;
    }

    public AccountFeatures getFeatures() {
        return features;
    }
}
