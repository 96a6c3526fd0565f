// Stand-in for the sliding-root-nav library (not served): the navigation that SlidingRootNavBuilder
// injects, the members SlideMenuView calls.
package com.yarolegovich.slidingrootnav

/**
 * Unlike the library, this stub has no isMenuOpened, isMenuClosed or animated open and close
 * overloads.
 */
interface SlidingRootNav {
    /** While locked, the content can't be dragged; openMenu and closeMenu still work. */
    var isMenuLocked: Boolean

    val layout: SlidingRootNavLayout

    fun openMenu()

    fun closeMenu()
}
