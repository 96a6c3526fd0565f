/*
 * Copies a stream source over the file; use closes both streams even when copying fails.
 */
package com.rensatec.io.file

import java.io.File

/**
 * Replaces the file's content with the [source]'s, and closes the source.
 */
fun File.write(source: Source) {
    when (source) {
        is Source.InputStreamSource -> source.inputStream.use { input -> outputStream().use { input.copyTo(it) } }
    }
}
