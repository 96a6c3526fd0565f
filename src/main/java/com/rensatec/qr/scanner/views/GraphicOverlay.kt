/*
 * Paints the scanner's viewfinder: a translucent mask outside a centred capture frame, the frame
 * as a rectangle or as four corner marks, and a code image inset in it. onDraw recomputes the
 * frame from the current size on every draw.
 */
package com.rensatec.qr.scanner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.rensatec.qr.R
import com.rensatec.qr.extension.dpToPx
import com.rensatec.qr.model.input.AspectRatio
import com.rensatec.qr.model.input.BarcodeType
import com.rensatec.qr.model.input.OverlayConfig

/**
 * Drawn over the camera preview: the capture frame, with the background masked around it, and the
 * image of the kind of code to scan inside it. [T] is the kind of graphic the screen names; none is
 * drawn, since the scanner ends on the first code it detects.
 */
class GraphicOverlay<T>(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var config = OverlayConfig()
    private val maskPaint = Paint()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var image: Drawable? = null
    /**
     * The frame's distance from the view's edges, and also the length of each corner mark.
     */
    private val margin = resources.getDimensionPixelSize(R.dimen.space_large)
    private val imagePadding = resources.getDimensionPixelSize(R.dimen.space_medium)

    /**
     * Aspect ratio and visibility flags take effect at the next draw. Colours, border and image
     * change only when initPaints runs again.
     */
    fun applyOverlayConfig(overlayConfig: OverlayConfig) {
        config = overlayConfig
    }

    /**
     * Colours and border come from the config (colours as "#RRGGBB" or "#AARRGGBB", border in pixels);
     * the image is the QR one unless barcodes are scanned.
     */
    fun initPaints(codeType: BarcodeType?) {
        // Color.parseColor throws IllegalArgumentException on an unknown colour string. Without a
        // set colour the mask is black at alpha 0x99 (153 of 255).
        maskPaint.color = config.backgroundColor?.let { Color.parseColor(it) }
            ?: ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.black), 0x99)
        framePaint.color = config.captureFrameColor?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(context, R.color.white)
        // A given borderWidth is used as pixels; the default is 4 dp converted by dpToPx.
        framePaint.strokeWidth = (config.borderWidth ?: context.dpToPx(4)).toFloat()
        image = ContextCompat.getDrawable(
            context,
            if (codeType == BarcodeType.BARCODE) R.drawable.barcode else R.drawable.qrcode
        )
        invalidate()
    }

    /** The capture frame, centred: a square, or a rectangle half as high as it is wide. */
    private fun frame(): RectF {
        // Square is the default. On 1080x1920 with a 48 px margin it gives 984x984; the other
        // ratio gives 984x492, with the height capped by the view height minus margins.
        val frameWidth = if (config.aspectRatio == AspectRatio.SQUARE || config.aspectRatio == null)
            minOf(width, height) - 2 * margin else width - 2 * margin
        val frameHeight = if (config.aspectRatio == AspectRatio.SQUARE || config.aspectRatio == null)
            frameWidth else minOf(frameWidth / 2, height - 2 * margin)
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        return RectF(left, top, left + frameWidth, top + frameHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = frame()
        if (config.isFrameVisible != false) {
            // Four bands mask the outside without overlapping: full-width bands above and below,
            // then left and right pieces between them. This keeps the translucency even.
            canvas.drawRect(0f, 0f, width.toFloat(), frame.top, maskPaint)
            canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawRect(0f, frame.top, frame.left, frame.bottom, maskPaint)
            canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, maskPaint)
            if (config.onlyCorners == true) drawCorners(canvas, frame) else canvas.drawRect(frame, framePaint)
        }
        if (config.isImageVisible != false) {
            image?.let {
                it.setBounds(
                    (frame.left + imagePadding).toInt(), (frame.top + imagePadding).toInt(),
                    (frame.right - imagePadding).toInt(), (frame.bottom - imagePadding).toInt()
                )
                it.draw(canvas)
            }
        }
    }

    /**
     * Each corner gets two lines of margin length. They point inward along the edges, right or
     * down from the left and top edges and left or up from the others.
     */
    private fun drawCorners(canvas: Canvas, frame: RectF) {
        val length = margin.toFloat()
        for (x in listOf(frame.left, frame.right)) {
            val dx = if (x == frame.left) length else -length
            for (y in listOf(frame.top, frame.bottom)) {
                val dy = if (y == frame.top) length else -length
                canvas.drawLine(x, y, x + dx, y, framePaint)
                canvas.drawLine(x, y, x, y + dy, framePaint)
            }
        }
    }
}
