/*
 * Helpers for the screenshot commands. A bitmap is encoded as Base64 PNG without line breaks. A
 * missing activity or web view maps to a not-available error, and any other throwable to the
 * default error.
 */
package com.rensatec.screenshot.plugin.extension

import android.graphics.Bitmap
import android.util.Base64
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.screenshot.plugin.exception.IllegalActivityType
import com.rensatec.screenshot.plugin.exception.IllegalWebViewType
import java.io.ByteArrayOutputStream

/** The bitmap as a PNG, in Base64. */
fun Bitmap.toBase64(): String {
    val png = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect.
    compress(Bitmap.CompressFormat.PNG, 100, png)
    return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
}

/** Answers the caller with the error that stands for [exception]. */
fun manageException(exception: Throwable, callback: CommandCallback) {
    when (exception) {
        IllegalActivityType, IllegalWebViewType -> callback.sendError(Errors.ErrorNotAvailable)
        else -> callback.sendError(Errors.ErrorDefault)
    }
}
