package com.rensatec.cellswidgets.edittext

import kotlin.math.min

/**
 * Class to unmask a masked text based on the original mask.
 *
 * @param mask The mask to apply.
 * @param wildcard The character to match with in the mask.
 */
class TextUnMask(private val mask: String, private val wildcard: Char = '#') {

    /**
     * Method to unmask the text.
     *
     * @param text The text to unmask.
     * @param cursorPosition The cursor's position.
     * @param deletedChars The number of deleted characters when the text was masked.
     */
    fun unmask(text: CharSequence, cursorPosition: Int = 0, deletedChars: Int = 0): UnmaskResult {
        val unmaskText = StringBuilder()
        // When masked, characters beyond the mask length are dropped.
        val maxLength = min(text.length, mask.length)

        // Text that does not fit the mask is taken as already unmasked and copied whole.
        if (isMasked(text)) {
            // Only wildcard positions are kept. Example: mask "##/##" and text "12/34" give
            // "1234".
            mask.substring(0, maxLength).forEachIndexed { index, it ->
                val unMaskText = text.subSequence(0, maxLength).toString()
                if (it == wildcard) unmaskText.append(unMaskText[index])
            }
        } else {
            unmaskText.append(text)
        }

        val newCursorPosition = calculateCursorPosition(cursorPosition)
        val newDeletedChars = calculatedDeletedChars(cursorPosition, deletedChars)
        return UnmaskResult(unmaskText.toString(), newCursorPosition, newDeletedChars)
    }

    /**
     * Checks whether every non-wildcard character of the mask matches the text at the same index.
     *
     * @param text The text to check.
     */
    private fun isMasked(text: CharSequence): Boolean {
        val maxLength = min(text.length, mask.length)
        val subMask = mask.substring(0, maxLength)
        val subText = text.subSequence(0, maxLength).toString()

        // Wildcards match any character; every other mask character must equal the text at that
        // index.
        subMask.forEachIndexed { index, it ->
            if (it == wildcard || it == subText[index]) return@forEachIndexed
            else return false
        }

        // Text that is empty or shorter than the mask still counts as masked when its prefix
        // matches.
        return true
    }

    /**
     * Method to calculate the new cursor position in the unmasked text.
     *
     * @param cursorPosition The cursor's position.
     */
    private fun calculateCursorPosition(cursorPosition: Int): Int {
        // Subtracts the mask literals before the cursor. Example: mask "##/##" with cursor 3 gives
        // 3 - 1 = 2. The cursor must not be negative, or substring throws.
        val maskSubstring = mask.substring(0, min(cursorPosition, mask.length))
        val occurrences = maskSubstring.replace(wildcard.toString(), "")
        return cursorPosition - occurrences.length
    }

    /**
     * Method to calculate the new number of deleted chars in the unmasked text.
     *
     * @param cursorPosition The cursor's position.
     * @param deletedChars The number of deleted characters when the text was masked.
     */
    private fun calculatedDeletedChars(cursorPosition: Int, deletedChars: Int): Int {
        // Only literals inside the deleted range are subtracted. Example: mask "##/##" with cursor
        // 2 and 1 deleted covers "/", which gives 0.
        val fromMask = min(cursorPosition, mask.length)
        val toMask = min(cursorPosition + deletedChars, mask.length)
        val maskSubstring = mask.substring(fromMask, toMask)
        val occurrences = maskSubstring.replace(wildcard.toString(), "")
        return deletedChars - occurrences.length
    }
}
