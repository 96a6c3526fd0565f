/*
 * Parses a checkbook from JSON along with the common Product fields. The account it draws on is
 * nested as its own object and parsed into an Account, and the allowed operations are read from an
 * "operations" object.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's checkbooks: its status, the account it draws on and what may be done with it.
 */
public class CheckBook extends Product {

    private final String status;
    private final Account account;
    private final CheckBookOperationStatus operationStatus;

    CheckBook(JSONObject json) {
        super(json);
        // A missing status stays null instead of becoming an empty string.
        status = json.optString("status", null);
        JSONObject account = json.optJSONObject("account");
        // This is null when the JSON has no "account" object.
        this.account = account != null ? new Account(account) : null;
        JSONObject operations = json.optJSONObject("operations");
        // This is null when there is no "operations" object, so callers must check it before
        // reading the flags.
        operationStatus = operations != null ? new CheckBookOperationStatus(operations) : null;
    }

    /**
     * The status, as the bank names it.
     */
    public String getStatus() {
        return status;
    }

    public Account getAccount() {
        return account;
    }

    public CheckBookOperationStatus getOperationStatus() {
        return operationStatus;
    }
}
