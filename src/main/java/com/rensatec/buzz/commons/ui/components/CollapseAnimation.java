/*
 * Collapses a component by pulling its content's bottom margin negative, so the content slides up
 * under the views below it. closedShare maps the animation's progress to the hidden share of the
 * content. ExpandAnimation overrides only closedShare, to reverse it.
 */
package com.rensatec.buzz.commons.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Closes a CollapsibleComponent: its content's bottom margin goes from 0 to minus the content's
 * height. An immediate one takes no time.
 */
class CollapseAnimation extends Animation {

    private final CollapsibleComponent component;
    private final View content;
    private final int durationMs;
    boolean immediate;

    CollapseAnimation(CollapsibleComponent component, View content, boolean immediate, int durationMs) {
        this.component = component;
        this.content = content;
        this.immediate = immediate;
        this.durationMs = durationMs;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The duration is set here rather than in the constructor, so a change to immediate made
        // before the animation starts still takes effect.
        setDuration(immediate ? 0 : durationMs);
        CollapsibleComponent.updateContentMargin(component);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin =
                Math.round(-component.contentHeight * closedShare(interpolatedTime));
        // A new margin shows only after a layout pass, so one is requested on every frame.
        // Example: contentHeight 200 at progress 0.25 gives a bottom margin of -50.
        content.requestLayout();
    }

    /**
     * How much of the content is hidden at that point of the animation.
     */
    float closedShare(float interpolatedTime) {
        return interpolatedTime;
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the system that the animation moves layout bounds and does not only redraw.
        return true;
    }
}
