/*
 * Maps sensor angles to landscape or portrait callbacks, rounding each one to the nearest quarter
 * turn.
 */
package com.rensatec.buzz.commons.b;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Follows how a full-screen chart's device is held, from its sensors, and tells the callback.
 */
public class ChartStateTracker extends OrientationEventListener {

    private final NavigationCallback callback;

    public ChartStateTracker(Activity activity, NavigationCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // For example, 80 gives 125/90 = 1, which is landscape. 350 gives 395/90 = 4, wrapped to
        // 0, which is portrait. 180 gives 2 and calls nothing.
        int quarter = ((degrees + 45) / 90) % 4;
        if (quarter == 1 || quarter == 3) {
            callback.onLandscape();
        } else if (quarter == 0) {
            callback.onPortrait();
        }
    }
}
