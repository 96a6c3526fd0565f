/*
 * Reuses CollapseAnimation's margin logic and only inverts the hidden share, so the content slides
 * back down.
 */
package com.rensatec.buzz.commons.ui.components;

import android.view.View;

/**
 * Opens a CollapsibleComponent: its content's bottom margin goes from minus the content's height to
 * 0. An immediate one takes no time.
 */
class ExpandAnimation extends CollapseAnimation {

    ExpandAnimation(CollapsibleComponent component, View content, boolean immediate, int durationMs) {
        super(component, content, immediate, durationMs);
    }

    @Override
    float closedShare(float interpolatedTime) {
        // Progress 0.25 leaves 0.75 hidden; with contentHeight 200 that is a bottom margin of
        // -150.
        return 1 - interpolatedTime;
    }
}
