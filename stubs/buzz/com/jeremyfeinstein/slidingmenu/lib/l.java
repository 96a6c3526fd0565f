package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for the sliding-menu library's OnCloseListener (not served), under its shrunk name: the
 * menu starts to close.
 */
public interface l {

    void L();
}
