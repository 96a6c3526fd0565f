// Stand-in for the sliding-root-nav library (not served): the layout that holds the menu behind the
// root view. Opening moves the root aside by the drag distance and scales it down; a horizontal drag
// on the root does the same by hand unless the menu is locked.
package com.yarolegovich.slidingrootnav

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.yarolegovich.slidingrootnav.callback.DragStateListener

class SlidingRootNavLayout internal constructor(
    context: Context,
    private val root: View,
    private val gravity: SlideGravity,
    private val contentClickable: Boolean,
    private val scale: Float,
    private val dragDistance: Int,
    private val listeners: List<DragStateListener>
) : FrameLayout(context), SlidingRootNav {

    override var isMenuLocked = false

    override val layout: SlidingRootNavLayout get() = this

    /** 0 closed, 1 open. */
    var dragProgress = 0f
        private set

    private var downX = 0f
    private var startProgress = 0f
    private var dragging = false

    override fun openMenu() = settle(1f)

    override fun closeMenu() = settle(0f)

    /**
     * Unlike the library, which animates the move, the root jumps to its end position at once, so
     * listeners get start and end within one call.
     */
    private fun settle(progress: Float) {
        listeners.forEach { it.onDragStart() }
        move(progress)
        listeners.forEach { it.onDragEnd(progress == 1f) }
    }

    private fun move(progress: Float) {
        dragProgress = progress.coerceIn(0f, 1f)
        val side = if (gravity == SlideGravity.LEFT) 1 else -1
        root.translationX = side * dragDistance * dragProgress
        root.scaleX = 1 - (1 - scale) * dragProgress
        root.scaleY = root.scaleX
    }

    private fun onRoot(event: MotionEvent) =
        event.x >= root.left + root.translationX && event.x <= root.right + root.translationX

    /** A horizontal move past the touch slop starts a drag, unless the menu is locked. */
    private fun startsDrag(event: MotionEvent): Boolean {
        if (!dragging && !isMenuLocked && event.actionMasked == MotionEvent.ACTION_MOVE &&
            Math.abs(event.x - downX) > 8 * resources.displayMetrics.density) {
            dragging = true
            listeners.forEach { it.onDragStart() }
        }
        return dragging
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            startProgress = dragProgress
            dragging = false
            // an open menu keeps its content's touches only when the content stays clickable
            return dragProgress == 1f && !contentClickable && onRoot(event)
        }
        return startsDrag(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val side = if (gravity == SlideGravity.LEFT) 1 else -1
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (startsDrag(event) && dragDistance > 0) {
                move(startProgress + side * (event.x - downX) / dragDistance)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // The menu settles by position alone, whereas the library's drag helper also
                // weighs the fling speed on release.
                move(if (dragProgress > 0.5f) 1f else 0f)
                listeners.forEach { it.onDragEnd(dragProgress == 1f) }
            } else if (dragProgress == 1f && onRoot(event)) {
                closeMenu()
            }
        }
        return true
    }
}
