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

    static Product fromJson(JSONObject json) {
        return new Product(json);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
