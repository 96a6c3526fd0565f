/*
 * Creates cache files for captures, each prefixed with its MediaSource name. File.createTempFile
 * adds a unique middle part, and with a null suffix it ends the name in .tmp.
 */
package com.rensatec.plugin.media.capture.util

import android.content.Context
import com.rensatec.plugin.media.capture.model.MediaSource
import com.rensatec.plugin.media.capture.model.TempFile
import java.io.File

internal object FileUtils {

    /**
     * A new empty file in the app's cache, named after the [source].
     */
    fun createTempFile(context: Context, source: MediaSource): TempFile =
        TempFile(File.createTempFile(source.name, null, context.cacheDir))
}
