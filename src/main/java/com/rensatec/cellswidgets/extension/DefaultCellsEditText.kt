package com.rensatec.cellswidgets.extension

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.rensatec.cells.component.kit.ui.helper.UnitHelper
import com.rensatec.cellswidgets.CellsEditText
import com.rensatec.cellswidgets.R

/**
 * Function to apply the attributes to the [CellsEditText].
 *
 * @param attrs The attribute set.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style
 * resource that supplies default values for the view. Can be 0 to not look for defaults.
 * @param defStyleRes A resource identifier of a style resource that supplies default values for
 * the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to not look
 * for defaults.
 */
fun CellsEditText.applyDefaultAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0,
                                         defStyleRes: Int = 0) {
    // The array must stay open until every child below has read from it; it is recycled at the end
    // and must not be read after that.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellsEditText,
        defStyleAttr, defStyleRes)

    // Each id must exist in the inflated layout, or the call on the returned view fails.
    findViewById<View>(R.id.constraintLayout).applyAttributesToContainer(resources, typedArray)
    findViewById<View>(R.id.hintTextView).applyAttributesToHint(resources, typedArray)
    findViewById<View>(R.id.editText).applyAttributesToEditText(resources, typedArray)
    findViewById<View>(R.id.actionButton).applyAttributesToActionButton(resources, typedArray)
    findViewById<ImageView>(R.id.errorImage).applyAttributesToErrorImage(resources, typedArray)
    findViewById<View>(R.id.leftActionButton).applyAttributesToLeftActionButton(resources, typedArray)

    // Recycled only after all six children are configured; moving this up would make later reads
    // invalid.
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
    val height = typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_height,
        defaultHeight).toInt()
    // A value of 0 means no background attribute was set, and setBackgroundResource(0) removes any
    // background.
    val style = typedArray.getResourceId(R.styleable.CellsEditText_cellsEditText_background, 0)

    // Layout params must already exist, so this runs after the layout has been inflated into a
    // parent.
    layoutParams.height = height
    setBackgroundResource(style)
}

/**
 * Function to apply the attributes to hint.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToHint(resources: Resources, typedArray: TypedArray) {
    val defaultPadding = UnitHelper.dpToPixels(resources, 8.toFloat())
    // Without the attribute, 8dp is used for both the vertical and the horizontal margins.
    val verticalPadding =
        typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_verticalPadding,
            defaultPadding).toInt()
    val horizontalPadding =
        typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_horizontalPadding,
            defaultPadding).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin = verticalPadding
        marginStart = horizontalPadding
        topMargin = verticalPadding
    }
}

/**
 * Method to apply the attributes to EditText.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToEditText(resources: Resources, typedArray: TypedArray) {
    val defaultHorizontalPadding = UnitHelper.dpToPixels(resources, 8.toFloat())
    val horizontalPadding =
        typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_horizontalPadding,
            defaultHorizontalPadding).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).marginStart = horizontalPadding

    (this as EditText).configCopyPaste(typedArray)
}

/**
 * Method to apply the attributes to action button.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToActionButton(resources: Resources, typedArray: TypedArray) {
    val defaultWidth = UnitHelper.dpToPixels(resources, 120.toFloat())
    val width = typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_rightActionSize,
        defaultWidth).toInt()
    // Without a right icon the id is 0, which leaves the button with no background.
    val drawableId = typedArray.getResourceId(R.styleable.CellsEditText_cellsEditText_rightActionIcon, 0)

    setBackgroundResource(drawableId)
    layoutParams.width = width
}

/**
 * Method to apply the attributes to left action button.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun View.applyAttributesToLeftActionButton(resources: Resources, typedArray: TypedArray) {
    val defaultWidth = UnitHelper.dpToPixels(resources, 120.toFloat())
    val width = typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_leftActionSize,
        defaultWidth).toInt()
    // Without a left icon the id is 0, which leaves the button with no background.
    val drawableId = typedArray.getResourceId(R.styleable.CellsEditText_cellsEditText_leftActionIcon, 0)

    setBackgroundResource(drawableId)
    layoutParams.width = width
}

/**
 * Method to apply the attributes to error image.
 *
 * @param resources The resources.
 * @param typedArray The typed array.
 */
private fun ImageView.applyAttributesToErrorImage(resources: Resources, typedArray: TypedArray) {
    val defaultSize = UnitHelper.dpToPixels(resources, 16.toFloat())
    val size = typedArray.getDimension(R.styleable.CellsEditText_cellsEditText_errorIconSize,
        defaultSize).toInt()
    // With no error icon the id is 0, and setImageResource(0) leaves the image empty.
    val drawableId = typedArray.getResourceId(R.styleable.CellsEditText_cellsEditText_errorIcon, 0)

    setImageResource(drawableId)
    // Width and height come from one value, so the icon is always square.
    layoutParams.width = size
    layoutParams.height = size
}

/**
 * Function to config the behaviour of the copy and paste.
 *
 * @param typedArray The typed array.
 */
fun EditText.configCopyPaste(typedArray: TypedArray) {
    // Copy and paste stay enabled unless the attribute is explicitly false.
    val canCopyAndPaste = typedArray.getBoolean(R.styleable.CellsEditText_cellsEditText_allowCopyPaste, true)

    // Nothing is reset when copying is allowed, so the view keeps any callbacks set earlier.
    if (!canCopyAndPaste) {
        disableCopyPaste()
    }
}

/**
 * Function to disable the behaviour of the copy and paste.
 */
fun EditText.disableCopyPaste() {
    // Turning off long click and selection removes the usual ways to start a selection.
    isLongClickable = false
    setTextIsSelectable(false)
    // Returning false from onCreateActionMode stops the selection menu from starting, so its copy
    // and cut items never show.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }
    }
    // The insertion menu is the one shown at the cursor with paste; it is blocked the same way.
    customInsertionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }
    }
}
