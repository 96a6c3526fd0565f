/*
 * Font weights, each with the suffix FontProvider puts after the family name and its dash.
 */
package com.rensatec.buzz.commons.ui;

/**
 * The weights each font family comes in.
 */
public enum FontWeight {
    REGULAR("Regular"), MEDIUM("Medium");

    final String fileSuffix;

    FontWeight(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
