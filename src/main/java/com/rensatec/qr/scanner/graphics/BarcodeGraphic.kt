package com.rensatec.qr.scanner.graphics

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import com.rensatec.qr.scanner.views.GraphicOverlay
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * A detected code on the overlay: its value, written at the foot of the overlay.
 */
class BarcodeGraphic(overlay: GraphicOverlay<BarcodeGraphic>, private val barcode: Barcode) :
    GraphicOverlay.Graphic(overlay) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, overlay.resources.displayMetrics)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawText(barcode.displayValue.orEmpty(), overlay.width / 2f, overlay.height - textPaint.textSize, textPaint)
    }
}
