/*
 * Immutable holder of one suggestion's description text, set in the constructor and only read
 * afterwards.
 */
package com.rensatec.buzz.modules.places.model;

/**
 * An address suggested for what the user has typed.
 */
public class AddressPrediction {

    private final String description;

    public AddressPrediction(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
