/*
 * Holds the GlobalPositionGraphicActivity it was built with and finishes it on any click,
 * whichever view was tapped.
 */
package com.rensatec.buzz.modules.dashboard.charts;

import android.view.View;

/**
 * The chart's close button.
 */
class CloseButtonClickListener implements View.OnClickListener {

    private final GlobalPositionGraphicActivity activity;

    CloseButtonClickListener(GlobalPositionGraphicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
