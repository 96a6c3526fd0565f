package com.rensatec.cellswidgets

/**
 * Defines the visibility properties values
 */
enum class CellsVisibility {
    /**
     * Means the view is visible
     */
    VISIBLE,

    /**
     * Means the view is invisible
     */
    INVISIBLE,

    /**
     * Means the view is gone
     */
    GONE
}
