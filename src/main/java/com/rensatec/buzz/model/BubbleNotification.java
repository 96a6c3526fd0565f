/*
 * Immutable pair of the wallet bubble's HTML message and its drawable graphic, both fixed at
 * construction.
 */
package com.rensatec.buzz.model;

import android.graphics.drawable.Drawable;

/**
 * A message for the wallet's bubble: its text (HTML) and its graphic.
 */
public class BubbleNotification {

    private final String message;
    private final Drawable graphic;

    public BubbleNotification(String message, Drawable graphic) {
        this.message = message;
        this.graphic = graphic;
    }

    public String getMessage() {
        return message;
    }

    public Drawable getGraphic() {
        return graphic;
    }
}
