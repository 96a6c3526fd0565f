package com.rensatec.clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import com.rensatec.androidtoolkit.utils.StringUtils
import com.rensatec.ethermobile.help.kit.result.Result
import java.util.Timer

/**
 * Provides capabilities to copy and paste from the clipboard
 */
class ClipBoard(context: Context) {

    private val clipboardmanager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Adds the data passed in parameters to the clipboard.
     * @param textCopy The text data to be added to the clipboard.
     * @param clearTime Time in milliseconds when the content should be clear.
     */
    @Suppress("TooGenericExceptionCaught")
    fun copy(textCopy: String, clearTime: Int? = null): Result<Unit> {
        return try {
            val clipData = ClipData.newPlainText("text", textCopy)
            // The clip is set before the empty check, so an empty text still replaces the
            // clipboard even though the call returns an error.
            clipboardmanager.setPrimaryClip(clipData)

            if (StringUtils.isNullOrEmpty(textCopy)) {
                throw IllegalArgumentException()
            }

            // A null, zero or negative clearTime skips scheduling, so the copied text stays on the
            // clipboard.
            if (clearTime != null && clearTime > 0) {
                val timer = Timer()
                // The delay is taken as milliseconds.
                ClipboardTask(textCopy, clipboardmanager).schedule(timer, clearTime.toLong())
            }
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Error(e)
        }
    }

    /**
     * Gets the data from the clipboard and returns it in the form of string.
     */
    @Suppress("TooGenericExceptionCaught")
    fun paste(): Result<String> {
        return try {
            var pasteContent = ""
            when {
                // Anything other than a plain-text primary clip yields a Success with an empty
                // string rather than an error.
                clipboardmanager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) != true -> {
                }
                else -> {
                    val clipboard = clipboardmanager.primaryClip
                    if (clipboard != null) {
                        val item = clipboard.itemCount
                        if (item > 0) {
                            // Only the first item is read; a null text becomes the string "null"
                            // here, which passes the empty check.
                            pasteContent = clipboard.getItemAt(0).text.toString()
                            // An empty first item is reported as an error, while a missing clip or
                            // zero items return an empty Success.
                            if (pasteContent == "")
                                throw IllegalArgumentException("Nothing to paste, the Clipboard is empty.")
                        }
                    }
                }
            }
            Result.Success(pasteContent)
        } catch (e: Throwable) {
            Result.Error(e)
        }
    }
}
