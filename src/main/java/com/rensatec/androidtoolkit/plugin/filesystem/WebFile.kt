package com.rensatec.androidtoolkit.plugin.filesystem

import android.content.Context
import com.rensatec.androidtoolkit.utils.Tracer
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * A file of the web, downloaded into the app's cache.
 * @property file the downloaded file, or null when the download failed.
 */
class WebFile private constructor(val file: File?) {

    companion object {
        /**
         * Downloads the URL (blocking) into a new file of the cache folder.
         */
        @JvmStatic
        fun from(context: Context, url: String): WebFile? = WebFile(
            try {
                File.createTempFile("webfile", ".tmp", context.cacheDir).also { file ->
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }
            } catch (e: IOException) {
                Tracer.e(e, "Cannot download $url")
                null
            }
        )
    }
}
