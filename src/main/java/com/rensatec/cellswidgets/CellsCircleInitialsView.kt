/*
 * Custom view that draws a circle in two colors, split along a diagonal, with centered initials on
 * top. Attributes are read once at construction to build three paints. onSizeChanged then derives
 * the circle rectangle and text size from the view size, and onDraw uses those values. setInitials
 * and the configure methods swap the text or rebuild paints afterwards.
 */
package com.rensatec.cellswidgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.rensatec.cellswidgets.circle.DefaultUsernameInitialsExtractor
import com.rensatec.cellswidgets.circle.UsernameInitialsExtractor

class CellsCircleInitialsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set from the XML attribute as given, or through setInitials, which passes the value through
     * the extractor and uppercases it.
     */
    var initials: String = ""
        private set

    /**
     * Text size is the shorter side divided by this, e.g. a 112 px side gives 40 px text.
     */
    private val FONT_FACTOR = 2.8f

    @ColorInt
    private var topColor: Int = Color.BLACK

    @ColorInt
    private var bottomColor: Int = Color.GRAY

    @ColorInt
    private var textColor: Int = Color.WHITE

    private var extractor: UsernameInitialsExtractor = DefaultUsernameInitialsExtractor()
    private lateinit var topPaint: Paint
    private lateinit var bottomPaint: Paint
    private lateinit var textPaint: Paint
    private var font: Int = 0

    private var bounds: RectF? = null
    private var halfCircle: RectF? = null

    /**
     * loadAttrs must run first, because the paints read topColor, bottomColor, textColor and font.
     */
    init {
        loadAttrs(attrs, context)

        topPaint = defaultPaint(topColor)

        bottomPaint = defaultPaint(bottomColor)

        textPaint = setupTextPaint()
    }

    private fun loadAttrs(attrs: AttributeSet?, context: Context) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CellsCircleInitialsView)
        // The XML value is not passed through the extractor or uppercased.
        initials = attributes.getString(com.rensatec.cellswidgets.R.styleable.CellsCircleInitialsView_cellsCircleInitialView_initials).orEmpty()
        topColor = attributes.getColor(
                R.styleable.CellsCircleInitialsView_cellsCircleInitialView_topColor,
                Color.BLACK
        )
        bottomColor = attributes.getColor(
                R.styleable.CellsCircleInitialsView_cellsCircleInitialView_bottomColor,
                Color.GRAY
        )
        textColor = attributes.getColor(
                R.styleable.CellsCircleInitialsView_cellsCircleInitialView_textColor,
                Color.WHITE
        )
        // If the attribute is absent, the bundled font resource is used instead.
        font = attributes.getResourceId(
                R.styleable.CellsCircleInitialsView_cellsCircleInitialView_font,
                R.font.benton_sans_bbva_light
        )
        attributes.recycle()
    }

    /**
     * Width and height are zero until layout, so the geometry and text size are computed here
     * rather than in init.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textPaint.textSize = this.textSize()
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        halfCircle = this.getHalfCircle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // ascent is negative, so this is half the glyph height minus the descent. With ascent -30
        // and descent 10 it gives 10, which moves the baseline so the text sits centered
        // vertically.
        val textOffset = ((textPaint.descent() - textPaint.ascent()) / 2) - textPaint.descent()

        // Before the first size change both rectangles are null, so nothing is drawn.
        halfCircle?.let { safeCircle ->
            bounds?.let { safeBounds ->
                canvas.drawArc(safeCircle, 0f, 360f, false, bottomPaint)
                // Angles run clockwise from three o'clock. With a fill style and no center, the
                // arc from 135° (lower left) to 315° (upper right) paints the upper-left half over
                // the bottom color.
                canvas.drawArc(safeCircle, 135f, 180f, false, topPaint)
                canvas.drawText(
                        initials,
                        safeBounds.centerX(),
                        safeBounds.centerY() + textOffset,
                        textPaint
                )
            }
        }
    }

    private fun defaultPaint(newColor: Int): Paint {
        return Paint().apply {
            color = newColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private fun setupTextPaint(): Paint {
        return Paint().apply {
            color = textColor
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true

            // A font id of 0 keeps the default typeface.
            if (this@CellsCircleInitialsView.font != 0) {
                typeface =
                        ResourcesCompat.getFont(context, this@CellsCircleInitialsView.font)
            }
        }
    }

    private fun getHalfCircle(): RectF {
        // shr 1 halves in integers, and the radius is half the shorter side. A 200x100 view gives
        // center (100, 50), radius 50, so the rectangle is (50, 0, 150, 100).
        val center = (width shr 1).toFloat() to (height shr 1).toFloat()
        val radius = if (this@CellsCircleInitialsView.width > this@CellsCircleInitialsView.height) (this@CellsCircleInitialsView.height shr 1) else (this@CellsCircleInitialsView.width shr 1)
        return RectF().also {
            it.set(
                    center.first - radius,
                    center.second - radius,
                    center.first + radius,
                    center.second + radius
            )
        }
    }

    private fun textSize(): Float {
        val side =
                if (this@CellsCircleInitialsView.width > this@CellsCircleInitialsView.height) this@CellsCircleInitialsView.height else this@CellsCircleInitialsView.width
        return side / FONT_FACTOR
    }

    /**
     * invalidate requests a redraw with the new text.
     */
    fun setInitials(initials: String) {
        this.initials = extractor.extract(initials).uppercase()
        invalidate()
    }

    /**
     * New paints are used on the next draw; this method does not call invalidate.
     */
    fun configureColors(@ColorInt top: Int, @ColorInt bottom: Int) {
        topColor = top
        topPaint = defaultPaint(topColor)
        bottomColor = bottom
        bottomPaint = defaultPaint(bottomColor)
    }

    /**
     * Rebuilds the text paint from the current textColor and the new font id.
     */
    fun configureFontFamily(fonType: Int) {
        font = fonType
        textPaint = setupTextPaint()
    }

}
