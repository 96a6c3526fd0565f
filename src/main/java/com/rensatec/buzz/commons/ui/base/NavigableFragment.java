/*
 * Sets out what a flow screen answers and does when its activity asks. The activity asks whether
 * the screen is the root, or at the first or last step, and whether the flow is pending. It then
 * acts through these calls: it steps back, confirms, finishes or cancels the flow, or returns to
 * the screen the flow was started from. prepareForFinish runs before the activity finishes.
 */
package com.rensatec.buzz.commons.ui.base;

import android.support.v4.app.Fragment;

/**
 * A screen of a flow of steps, which its activity closes step by step.
 */
public interface NavigableFragment {

    /**
     * Called before the screen's activity finishes.
     */
    void prepareForFinish();

    /**
     * @return the fragment that runs the flow
     */
    Fragment getController();

    /**
     * @return whether the screen is the first of its flow
     */
    boolean isRootScreen();

    /**
     * Leaves the flow for the screen it was started from.
     */
    void returnToPreviousScreen();

    /**
     * Told that the user asked to leave the step.
     */
    void onBackRequested();

    boolean isFirstStep();

    void goToPreviousStep();

    boolean isLastStep();

    /**
     * Asks the user to confirm the flow's operation.
     */
    void confirmFlow();

    /**
     * Ends the flow, its operation done.
     */
    void finishFlow();

    /**
     * @return whether the flow waits for the user
     */
    boolean isPendingFlow();

    void cancelFlow();
}
