package com.rensatec.cellswidgets.edittext

/**
 * Class to apply a mask on any given CharSequence included updating the position of a cursor
 * if necessary.
 */
class TextMask(private val maskFormat: String, private val wildcard: Char = '#') {

    /**
     * Mask a string using the maskFormat and modifies the position of the selection end
     * to take into account the maskFormat
     *
     * @param textToMask String to apply a mask
     * @param selectionEnd Position of the selection end
     *
     * @return String must be masked and position of the selection end
     */
    fun mask(textToMask: CharSequence, selectionEnd: Int = 0): MaskResult {

        // Blank text or a blank format is returned unchanged with the cursor untouched.
        return if(textToMask.isBlank() || maskFormat.isBlank()) {
            MaskResult(textToMask, selectionEnd)
        } else {
            val result = replaceOccurrencesInMask(textToMask)
            val endIndex = calculateEndIndex(result.text, textToMask)
            // The cursor moves forward past each literal mask character at or before its new place
            // in the kept prefix. For format "##-##", text "123" and cursor 2, the masked text is
            // "12-3" and the cursor becomes 3; for "(##) ##" and cursor 3, "(12) 3" and 6.
            MaskResult(result.text.subSequence(0, endIndex).toString(), maskFormat
                .substring(0, endIndex)
                .foldIndexed(selectionEnd) { index, cursor, ch ->
                    if (index <= cursor && ch != wildcard) cursor + 1 else cursor
                })
        }

    }

    /**
     * Replace all occurrences in the maskFormat
     *
     * @param text String to apply a mask
     * @param selectionEnd Position of the selection end
     *
     * @return MaskResult Include the text masked and the modified position of the selection end
     */

    private fun replaceOccurrencesInMask(text: CharSequence, selectionEnd: Int = 0): MaskResult {
        val stringBuilder = ArrayList<Char>(maskFormat.length)
        var index = 0
        var indexSelectionEnd = selectionEnd

        maskFormat.forEachIndexed { _, ch ->
            val tmp = ch

            // With the default start of 0 this counter grows once per mask position while text
            // remains; mask ignores it.
            if (index >= indexSelectionEnd && index < text.length) {
                indexSelectionEnd++
            }
            // Wildcards take text characters in order; once the text runs out the rest of the
            // format is copied literally.
            if (tmp == wildcard && index < text.length) stringBuilder.add(text[index++])
            else stringBuilder.add(tmp)
        }
        return MaskResult(stringBuilder.joinToString(""), indexSelectionEnd)
    }

    private val WILDCARD_NOT_FOUND = -1

    /**
     * Calculate the end index of the masked String
     *
     * @param maskedText Masked String
     * @param textToMask String to apply a mask
     */
    private fun calculateEndIndex(maskedText: CharSequence, textToMask: CharSequence): Int {

        val firstWildcardIndexFound = maskedText.indexOf(wildcard)
        // This searches for the last typed character by value, so an equal literal later in the
        // format can move the result.
        val lastTypedCharIndex = maskedText.lastIndexOf(textToMask[textToMask.length - 1])

        return when {
            // No wildcard left means the text filled every slot and the whole result is kept.
            firstWildcardIndexFound == WILDCARD_NOT_FOUND -> maskedText.length
            // Trailing literals right after the last typed character are kept up to that
            // character; otherwise the cut falls at the first unfilled wildcard.
            isLastTypeChar(maskedText, firstWildcardIndexFound, textToMask) -> lastTypedCharIndex + 1
            else -> firstWildcardIndexFound
        }
    }

    /**
     * Returns if the character before the first wildcard of the maskedText differs from
     * the last character of the textToMask
     *
     * @param maskedText Masked String
     * @param firstWildcardIndexFound Index of the first wildcard in the masked text
     * @param textToMask String to apply a mask
     */
    private fun isLastTypeChar(
        maskedText: CharSequence,
        firstWildcardIndexFound: Int,
        textToMask: CharSequence
    ) =
        maskedText[firstWildcardIndexFound - 1] != textToMask[textToMask.length - 1]
}
