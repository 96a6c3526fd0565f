/*
 * An AppCompat text view whose three constructors pass straight to the superclass, so it can be
 * made in code or inflated from XML, with or without a default style attribute.
 */
package com.rensatec.cellswidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view exposing the three standard view constructors for code and XML inflation.
 */
class CellsTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
