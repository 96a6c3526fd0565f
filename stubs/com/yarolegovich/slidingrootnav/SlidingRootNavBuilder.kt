// Stand-in for the sliding-root-nav library (not served): builds the navigation and puts it in place
// of the content view's first child (the root), with the menu behind it.
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yarolegovich.slidingrootnav.callback.DragStateListener

class SlidingRootNavBuilder(private val activity: Activity) {

    private var contentView: ViewGroup? = null
    private var menuView: View? = null
    private var gravity = SlideGravity.LEFT
    private var contentClickable = true
    /**
     * The library's defaults are a 0.65 scale and a 180dp drag distance, but in this stub the root
     * neither scales nor moves unless these are set.
     */
    private var scale = 1f
    private var dragDistance = 0
    private val listeners = mutableListOf<DragStateListener>()

    fun withContentView(view: ViewGroup) = apply { contentView = view }

    fun withMenuView(view: View) = apply { menuView = view }

    fun withGravity(gravity: SlideGravity) = apply { this.gravity = gravity }

    fun withContentClickableWhenMenuOpened(clickable: Boolean) = apply { contentClickable = clickable }

    fun addDragStateListener(listener: DragStateListener) = apply { listeners += listener }

    fun withRootViewScale(scale: Float) = apply { this.scale = scale }

    fun withDragDistancePx(px: Int) = apply { dragDistance = px }

    fun inject(): SlidingRootNav {
        val container = contentView ?: activity.findViewById(android.R.id.content)
        val root = container.getChildAt(0)
        container.removeAllViews()
        val layout = SlidingRootNavLayout(activity, root, gravity, contentClickable, scale, dragDistance, listeners)
        menuView?.let { layout.addView(it) }
        layout.addView(root)
        container.addView(layout)
        return layout
    }
}
