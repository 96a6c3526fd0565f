/*
 * Reads device files for the checks in two ways: a line search that turns any read failure into
 * false, and a streaming digest whose read errors propagate to the caller.
 */
package com.rensatec.ethermobilesdk.devicechecker.util

import java.security.MessageDigest

/**
 * Reads an [EtherFile]. A file that is missing or may not be read (another process's, a protected
 * one) holds nothing.
 */
internal class EtherFileInputStream(private val file: EtherFile) {

    /** True if any line of the file contains [text]. */
    fun contains(text: String): Boolean = runCatching {
        // useLines closes the reader once any finds a match or the lines run out.
        file.bufferedReader().useLines { lines -> lines.any { it.contains(text) } }
    }.getOrDefault(false)

    /** The [algorithm] digest of the whole file. */
    fun digest(algorithm: String): ByteArray {
        val messageDigest = MessageDigest.getInstance(algorithm)
        // The stream is closed by use even if a read throws.
        file.inputStream().use { input ->
            val buffer = ByteArray(BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                // read returns -1 at end of file; a read of 0 bytes loops again.
                if (read < 0) break
                messageDigest.update(buffer, 0, read)
            }
        }
        return messageDigest.digest()
    }

    private companion object {
        const val BUFFER_SIZE = 8192
    }
}
