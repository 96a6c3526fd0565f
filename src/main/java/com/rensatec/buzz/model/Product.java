/*
 * Base of every product in the profile: it reads the id and name from JSON, each null when absent,
 * and fromJson picks the subclass from the "type" field.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's products.
 */
public class Product {

    private final String id;
    private final String name;

    protected Product(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
    }

    /**
     * The product of the type the profile names: an account, a card, a fund, a pension plan, a
     * trust fund, a checkbook or a check.
     */
    static Product fromJson(JSONObject json) {
        // optString without a fallback gives an empty string for a missing type, so the switch
        // never sees null and an absent or unknown type falls through to a plain Product.
        switch (json.optString("type")) {
            case "account":
                return new Account(json);
            case "card":
                return new Card(json);
            case "fund":
                return new Fund(json);
            case "pensionPlan":
                return new PensionPlan(json);
            case "trustFund":
                return new TrustFund(json);
            case "checkBook":
                return new CheckBook(json);
            case "check":
                return new Check(json);
            default:
                return new Product(json);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
