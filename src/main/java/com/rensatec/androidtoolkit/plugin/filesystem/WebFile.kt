/*
 * Downloads a URL into a temporary file of the cache folder and wraps that file.
 */
package com.rensatec.androidtoolkit.plugin.filesystem

import android.content.Context
import com.rensatec.androidtoolkit.utils.Tracer
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * A file of the web, downloaded into the app's cache.
 */
class WebFile private constructor(val file: File) {

    companion object {
        /**
         * Downloads the URL (blocking) into a new file of the cache folder; null when that fails.
         */
        @JvmStatic
        fun from(context: Context, url: String): WebFile? {
            val file = File.createTempFile("webfile", ".tmp", context.cacheDir)
            return try {
                // Blocks on the network, so calls must come off the UI thread; use closes both
                // streams even when the copy fails.
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                WebFile(file)
            } catch (e: IOException) {
                Tracer.e(e, "Cannot download $url")
                // The partial file is removed, so a failed download leaves nothing in the cache.
                file.delete()
                null
            }
        }
    }
}
