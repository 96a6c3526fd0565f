/*
 * Builds one product family from its JSON: the code, label and icon, each null when absent, and a
 * product list filled in order by Product.fromJson. Each entry becomes the subclass that its type
 * names.
 */
package com.rensatec.buzz.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A family of the user's products, such as the accounts or the cards.
 */
public class ProductFamily {

    private final String code;
    private final String label;
    private final String icon;
    private final List<Product> products = new ArrayList<>();

    public ProductFamily(JSONObject json) {
        code = json.optString("code", null);
        label = json.optString("label", null);
        icon = json.optString("icon", null);
        JSONArray list = json.optJSONArray("products");
        // A missing or non-array "products" field leaves the list empty instead of failing.
        for (int i = 0; list != null && i < list.length(); i++) {
            products.add(Product.fromJson(list.optJSONObject(i)));
        }
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public List<Product> getProducts() {
        return products;
    }
}
