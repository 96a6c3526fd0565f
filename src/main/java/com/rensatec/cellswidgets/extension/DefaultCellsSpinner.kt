package com.rensatec.cellswidgets.extension

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.rensatec.cells.component.kit.ui.helper.UnitHelper
import com.rensatec.cellswidgets.CellsSpinner
import com.rensatec.cellswidgets.R

/**
 * Function to apply the attributes to the [CellsSpinner].
 *
 * @param attrs The attribute set.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style
 * resource that supplies default values for the view. Can be 0 to not look for defaults.
 * @param defStyleRes A resource identifier of a style resource that supplies default values for
 * the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to not look
 * for defaults.
 */
fun CellsSpinner.applyDefaultAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0,
                                         defStyleRes: Int = 0) {
    // The array is read by the four children below and recycled only after the last of them.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellsSpinner, defStyleAttr,
        defStyleRes)

    // Each id must exist in the inflated spinner layout, or the call on the returned view fails.
    findViewById<View>(R.id.constraintLayout).applyAttributesToContainer(resources, typedArray)
    findViewById<View>(R.id.titleTextView).applyAttributesToTitle(resources, typedArray)
    findViewById<View>(R.id.selectedOption).applyAttributesToEditText(resources, typedArray)
    findViewById<View>(R.id.chevron).applyAttributesToActionButton(resources, typedArray)

    // Recycled last; reading from it after this point is not allowed.
    typedArray.recycle()
}

/**
 * Function to apply the attributes to container.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToContainer(resources: Resources, typedArray: TypedArray) {
    val defaultHeight = UnitHelper.dpToPixels(resources, 60.toFloat())
    val height = typedArray.getDimension(R.styleable.CellsSpinner_cellsSpinner_height,
        defaultHeight).toInt()
    // A value of 0 means no background attribute was set, and setBackgroundResource(0) removes any
    // background.
    val style = typedArray.getResourceId(R.styleable.CellsSpinner_cellsSpinner_background, 0)

    layoutParams.height = height
    setBackgroundResource(style)
}

/**
 * Function to apply the attributes to title.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToTitle(resources: Resources, typedArray: TypedArray) {
    // Without the attribute, 8dp is used for both the vertical and the horizontal margins.
    val defaultPadding = UnitHelper.dpToPixels(resources, 8.toFloat())
    val verticalPadding =
        typedArray.getDimension(R.styleable.CellsSpinner_cellsSpinner_verticalPadding,
            defaultPadding).toInt()
    val horizontalPadding =
        typedArray.getDimension(R.styleable.CellsSpinner_cellsSpinner_horizontalPadding,
            defaultPadding).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin = verticalPadding
        marginStart = horizontalPadding
        topMargin = verticalPadding
    }
}

/**
 * Method to apply the attributes to the selected option.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToEditText(resources: Resources, typedArray: TypedArray) {
    val defaultHorizontalPadding = UnitHelper.dpToPixels(resources, 8.toFloat())
    val horizontalPadding =
        typedArray.getDimension(R.styleable.CellsSpinner_cellsSpinner_horizontalPadding,
            defaultHorizontalPadding).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).marginStart = horizontalPadding
}

/**
 * Method to apply the attributes to action button.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToActionButton(resources: Resources, typedArray: TypedArray) {
    // Without the attribute the chevron is 24dp wide.
    val defaultWidth = UnitHelper.dpToPixels(resources, 24.toFloat())
    val width = typedArray.getDimension(R.styleable.CellsSpinner_cellsSpinner_rightActionSize,
        defaultWidth).toInt()
    // Unlike the edit text, the chevron falls back to the platform down arrow instead of 0.
    val drawableId = typedArray.getResourceId(R.styleable.CellsSpinner_cellsSpinner_rightActionIcon,
        android.R.drawable.arrow_down_float)

    setBackgroundResource(drawableId)
    layoutParams.width = width
}
