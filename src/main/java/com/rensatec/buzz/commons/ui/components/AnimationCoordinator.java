/*
 * A child does not animate itself: it asks through animateChild and reports through
 * onAnimationDone, so the parent knows when to start the next one.
 */
package com.rensatec.buzz.commons.ui.components;

/**
 * The parent that a CollapsibleComponent asks to open or close it, so that its children animate one
 * at a time.
 */
public interface AnimationCoordinator {

    void animateChild(CollapsibleComponent child, boolean open);

    /**
     * Called by a child when its animation has ended.
     */
    void onAnimationDone();

    boolean isAnimating();
}
