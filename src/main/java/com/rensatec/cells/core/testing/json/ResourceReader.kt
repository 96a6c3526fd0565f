/*
 * Reads a classpath resource fully into a string; a missing path throws.
 */
package com.rensatec.cells.core.testing.json

object ResourceReader {

    fun read(path: String): String {
        return javaClass.classLoader!!
            .getResourceAsStream(path)
            .bufferedReader()
            .use { it.readText() }
    }
}
