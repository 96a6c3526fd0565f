/*
 * Leaves the characters as they are and only renders the text in a given typeface, by attaching a
 * span when the source is spannable; any other text passes through unchanged.
 */
package com.rensatec.cellswidgets.transformations

import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.method.TransformationMethod
import android.text.style.MetricAffectingSpan
import android.view.View

class PlainCharTransformation private constructor(private val typeface: Typeface) :
    TransformationMethod {

    companion object {

        @Volatile
        private var INSTANCE: PlainCharTransformation? = null

        fun instance(typeface: Typeface) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: PlainCharTransformation(typeface)
        }
    }

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
        // The span is set on the source object itself and covers its whole length;
        // inclusive-inclusive means text later typed at either end is covered too.
        return source?.also {
            if (it is Spannable) {
                it.setSpan(FontSpan(typeface), 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // method not implemented
    }

    /**
     * Applied for both measuring and drawing, so measured widths match the glyphs drawn.
     */
    inner class FontSpan(private val font: Typeface) : MetricAffectingSpan() {
        override fun updateMeasureState(textPaint: TextPaint) {
            update(textPaint)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            update(textPaint)
        }

        /**
         * Keeps the current paint style, such as bold, by creating the given font with that style;
         * with no typeface on the paint, normal is used.
         */
        private fun update(textPaint: TextPaint) {
            val oldStyle = textPaint.typeface?.style ?: Typeface.NORMAL
            textPaint.typeface = Typeface.create(font, oldStyle)
        }
    }
}
