/*
 * Contract that a screen with the sliding menu implements, so the menu can ask whether it is
 * disabled and open its default entry.
 */
package com.rensatec.buzz.lifecycle;

/**
 * What a screen with the sliding menu answers about it.
 */
public interface SlidingMenuCallbacks {

    boolean isMenuDisabled();

    /**
     * Opens the menu entry marked as the default one.
     */
    void selectDefaultEntry();
}
