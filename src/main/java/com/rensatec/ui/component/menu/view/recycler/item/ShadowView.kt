/*
 * Draws the menu's shade as one filled path in the colour menu_shadow, rebuilt on every draw from
 * the view's current size.
 */
package com.rensatec.ui.component.menu.view.recycler.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.rensatec.ui.component.menu.R

/**
 * The shade behind the first rows of the menu: a band over its whole height whose bottom edge ends in
 * a triangle of [triangleHeight] pointing down.
 */
class ShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val triangleHeight: Int = resources.getDimensionPixelSize(R.dimen.menu_shadow_triangle)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.menu_shadow) }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // Without room for the band above the triangle, nothing is drawn.
        if (height <= triangleHeight) return
        val bottom = (height - triangleHeight).toFloat()
        // The triangle's base runs from triangleHeight to 3×triangleHeight, with its tip at
        // 2×triangleHeight. For triangleHeight 10 and height 50, the band reaches 40 and the
        // triangle is (10,40), (20,50), (30,40).
        val tip = triangleHeight * 2f
        path.reset()
        path.addRect(0f, 0f, width.toFloat(), bottom, Path.Direction.CW)
        path.moveTo(tip - triangleHeight, bottom)
        path.lineTo(tip, height.toFloat())
        path.lineTo(tip + triangleHeight, bottom)
        path.close()
        canvas.drawPath(path, paint)
    }

    /** Back to its place, no height. */
    fun reset() {
        translationY = 0f
        // The height changes only when layout params exist.
        layoutParams?.height = 0
    }
}
