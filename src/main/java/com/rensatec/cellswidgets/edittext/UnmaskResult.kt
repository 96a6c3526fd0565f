package com.rensatec.cellswidgets.edittext

/**
 * Class to keep the unmasked text and some important information to output.
 *
 * @param text The unmasked text.
 * @param position The new cursor position.
 * @param deletedChars The new number of deleted characters.
 */
data class UnmaskResult(
    val text: CharSequence,
    val position: Int,
    val deletedChars: Int
)
