package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for the sliding-menu library's OnOpenListener (not served), under its shrunk name: the
 * menu opens.
 */
public interface n {

    void K();
}
