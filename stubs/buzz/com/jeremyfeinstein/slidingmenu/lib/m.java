package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for the sliding-menu library's OnClosedListener (not served), under its shrunk name: the
 * menu has closed.
 */
public interface m {

    void J();
}
