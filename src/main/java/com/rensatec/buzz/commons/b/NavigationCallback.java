package com.rensatec.buzz.commons.b;

/**
 * Told by a ChartStateTracker how the device is held: markResumed when turned to landscape,
 * applyWindowStyle when turned back to portrait.
 */
public interface NavigationCallback {

    void markResumed();

    void applyWindowStyle();
}
