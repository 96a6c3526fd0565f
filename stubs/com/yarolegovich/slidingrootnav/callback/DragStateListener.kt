// Stand-in for the sliding-root-nav library (not served): the drag callbacks SlideMenuView takes.
package com.yarolegovich.slidingrootnav.callback

interface DragStateListener {
    fun onDragStart()

    fun onDragEnd(isMenuOpened: Boolean)
}
