/*
 * Keeps an editable field formatted by a fixed mask while the user types, by redoing each edit on
 * the unmasked text and then masking it again. The three TextWatcher callbacks must run in order;
 * the state field steps from 0 to 3, and each callback runs only from the state before it, so the
 * nested callbacks set off by its own clear and append are ignored. The raw text and caret are
 * carried between callbacks in the private fields and reset at the end.
 */
package com.rensatec.cellswidgets

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.rensatec.cellswidgets.edittext.MaskResult
import com.rensatec.cellswidgets.edittext.TextMask
import com.rensatec.cellswidgets.edittext.TextUnMask

internal class MaskTextWatcher(val mask: String) : TextWatcher {

    private val masker by lazy { TextMask(mask, WILDCARD) }
    private val unmasker by lazy { TextUnMask(mask, WILDCARD) }

    private var previousText: CharSequence = ""
    private var updatedText: CharSequence = ""
    private var updatePosition = 0
    private var selectionEnd = 0

    // 0: idle, 1: before text changed, 2: on text changed, 3: after text changed
    private var state = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (state != 0) {
            return
        }

        state = 1

        // delete characters
        val result = unmasker.unmask(s, start, count)
        // Unmasking maps the changed range onto the raw text, where the deleted slice starts at
        // result.position and spans result.deletedChars characters.
        val deleteEndPosition = result.position + result.deletedChars
        previousText = result.text.removeRange(result.position, deleteEndPosition)
        updatePosition = result.position
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (state != 1) {
            return
        }

        state = 2

        // insert characters
        val builder = StringBuilder(previousText)
        // Only the count newly typed characters starting at start are copied from s, placed at the
        // edit position in the raw text.
        builder.insert(updatePosition, s, start, start + count)

        updatedText = builder.toString()
        selectionEnd = updatePosition + count
    }

    override fun afterTextChanged(s: Editable) {
        if (state != 2) {
            return
        }

        state = 3

        val filters = s.filters
        // Filters are detached so that a length or input filter cannot reject the rewritten text,
        // and the originals are put back right after the append.
        s.filters = emptyArray()
        s.clear()

        val result = maskText(updatedText, selectionEnd)
        s.append(result.text)
        s.filters = filters

        // Digits past the mask's last slot are dropped, so the caret may point past the end.
        Selection.setSelection(s, minOf(result.position, s.length))

        state = 0
        previousText = ""
        updatedText = ""
        updatePosition = 0
        selectionEnd = 0
    }

    internal fun unmaskText(maskedText: CharSequence?): CharSequence {
        return unmasker.unmask(maskedText ?: "").text
    }

    private fun maskText(rawText: CharSequence?, selectionEnd: Int): MaskResult {
        val charSequence = unmaskText(rawText)
        // Caps the caret at the raw length, since unmasking may leave fewer characters than the
        // requested selection end.
        val position = if (selectionEnd > charSequence.length) charSequence.length else selectionEnd

        return masker.mask(charSequence, position)
    }

    companion object {
        const val WILDCARD = '#'
    }
}
