/*
 * Holds a pension plan read from profile JSON: Product takes the id and name, and the
 * "contribution" field sets the flag, which is false when the field is absent.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's pension plans.
 */
public class PensionPlan extends Product {

    private final boolean contributionEnabled;

    PensionPlan(JSONObject json) {
        super(json);
        contributionEnabled = json.optBoolean("contribution");
    }

    /**
     * Whether the user may contribute to it.
     */
    public boolean isContributionEnabled() {
        return contributionEnabled;
    }
}
