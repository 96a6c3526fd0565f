@file:JvmName("CellsVisibilityKt")

package com.rensatec.cellswidgets

import android.view.View
import com.rensatec.cellswidgets.CellsVisibility.GONE
import com.rensatec.cellswidgets.CellsVisibility.INVISIBLE
import com.rensatec.cellswidgets.CellsVisibility.VISIBLE

/**
 * Converts a String to a [CellsVisibility]
 */
fun String?.toCellsVisibility() = when (this) {
    "invisible" -> INVISIBLE
    "gone" -> GONE
    else -> VISIBLE
}

/**
 * Converts a [CellsVisibility] to a [View] visibility int
 */
fun CellsVisibility?.toAndroidVisibility() = when (this) {
    // A null receiver falls to the else branch and maps to VISIBLE, as does VISIBLE itself.
    INVISIBLE -> View.INVISIBLE
    GONE -> View.GONE
    else -> View.VISIBLE
}
