/*
 * Draws one solid-colored four-sided shape that fills the view, with its top-left corner pushed
 * right by one offset and its bottom-right corner pulled left by another, so the side edges slant.
 * The color and both offsets are read from XML attributes once during construction. They can be
 * replaced later through the setters, each of which invalidates the view so that onDraw rebuilds
 * the path from the current width, height and offsets.
 */
package com.rensatec.cellswidgets.skeleton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.rensatec.cellswidgets.R

class CellsSkeletonPlaceHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Horizontal inset in pixels of the top-left corner; 0 keeps the left edge vertical.
     */
    private var sharpOffsetStart: Float = 0f
    private var sharpOffsetEnd: Float = 0f
    private var color: Int = 0

    private val path: Path = Path()

    /**
     * Fill-only paint whose color is copied from the color field on every draw.
     */
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    init {
        loadAttributes(attrs, context)
    }

    private fun loadAttributes(attrs: AttributeSet?, context: Context) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.CellsSkeletonPlaceHolderView
        )
        color = attributes.getColor(
            R.styleable.CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_color, 0
        )
        sharpOffsetStart = attributes.getDimension(
            R.styleable.CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_sharpOffsetStart,
            0f
        )
        sharpOffsetEnd = attributes.getDimension(
            R.styleable.CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_sharpOffsetEnd,
            0f
        )
        attributes.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw so it follows size changes; with width 100, height 40, start 10
        // and end 20 the corners are (10,0), (100,0), (80,40) and (0,40).
        path.apply {
            reset()
            moveTo(sharpOffsetStart, 0f)
            lineTo(width.toFloat(), 0f)
            lineTo(width.toFloat() - sharpOffsetEnd, height.toFloat())
            lineTo(0f, height.toFloat())
            close()
        }
        configurePaint()
        canvas.drawPath(path, paint)
    }

    fun setSharpOffsetStart(newSharpOffsetStart: Float) {
        this.sharpOffsetStart = newSharpOffsetStart
        invalidate()
    }

    fun setSharpOffsetEnd(newSharpOffsetEnd: Float) {
        this.sharpOffsetEnd = newSharpOffsetEnd
        invalidate()
    }

    fun setColor(newColor: Int) {
        color = newColor
        invalidate()
    }

    private fun configurePaint() {
        paint.color = color
    }
}
