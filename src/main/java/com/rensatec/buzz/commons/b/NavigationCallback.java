/*
 * Receives ChartStateTracker's results, repeated for each reading, since the tracker keeps no last
 * state.
 */
package com.rensatec.buzz.commons.b;

/**
 * Told by a ChartStateTracker how the device is held: onLandscape when turned to landscape,
 * onPortrait when turned back to portrait.
 */
public interface NavigationCallback {

    void onLandscape();

    void onPortrait();
}
