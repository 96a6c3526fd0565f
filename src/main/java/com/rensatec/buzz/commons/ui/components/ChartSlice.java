/*
 * Serializable so slices can travel in a Bundle; callers set the public fields directly.
 */
package com.rensatec.buzz.commons.ui.components;

import java.io.Serializable;

/**
 * A slice of a pie chart: its amount, or its percentage when set, and its colour.
 */
public class ChartSlice implements Serializable {

    public Double amount;
    public Double percentage;
    public int color;
}
