/*
 * Marks whether an edit text is in its normal state or its error state.
 */
package com.rensatec.cellswidgets.model

enum class CellsEditTextState {
    DEFAULT,
    ERROR
}
