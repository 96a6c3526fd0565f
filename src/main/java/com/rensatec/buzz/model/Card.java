/*
 * Parses a card from JSON: its status when the key exists, and its features when a "features"
 * object is present, besides the common Product fields.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One of the user's cards: its status and the operations it allows.
 */
public class Card extends Product {

    private final CardStatus status;
    private final CardFeatures features;

    Card(JSONObject json) {
        super(json);
        // A missing key leaves the status null, while a value other than exactly ACTIVE or
        // INACTIVE makes valueOf throw IllegalArgumentException and fails the parse.
        status = json.has("status") ? CardStatus.valueOf(json.optString("status")) : null;
        JSONObject features = json.optJSONObject("features");
        this.features = features != null ? new CardFeatures(features) : null;
    }

    public CardStatus getStatus() {
        return status;
    }

    public CardFeatures getFeatures() {
        return features;
    }
}
