/*
 * Lets a listener react to the start of every touch on the layout and decide whether the children
 * still receive that touch.
 */
package com.rensatec.buzz.commons.ui.base;

/**
 * Told of a touch that starts on an InterceptTouchRelativeLayout, before its children.
 */
public interface TouchInterceptListener {

    void onTouchStarted();

    /**
     * @return true to keep the touch from the children
     */
    boolean consumesTouch();
}
