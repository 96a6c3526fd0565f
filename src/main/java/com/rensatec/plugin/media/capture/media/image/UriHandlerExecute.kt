/*
 * Gives a content Uri a local TempFile copy on the IO dispatcher and reports failure as a null
 * result instead of an exception.
 */
package com.rensatec.plugin.media.capture.media.image

import android.content.Context
import android.net.Uri

import com.rensatec.io.file.Source
import com.rensatec.io.file.write
import com.rensatec.plugin.media.capture.model.MediaSource
import com.rensatec.plugin.media.capture.model.TempFile
import com.rensatec.plugin.media.capture.util.FileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UriHandler {

    // Copies the content behind the uri into a new temporary image file
    suspend fun execute(context: Context, originalUri: Uri): TempFile? = withContext(Dispatchers.IO) {
        // This is created outside runCatching, so an error here reaches the caller, and the file
        // remains on disk when the copy fails.
        val tempFile = FileUtils.createTempFile(context, MediaSource.Image)
        val result = runCatching {
            context.contentResolver.openInputStream(originalUri)?.let {
                tempFile.file.write(
                    Source.InputStreamSource(it)
                )
            } ?: throw IllegalArgumentException()
        }

        if (result.isSuccess) tempFile else null
    }
}
