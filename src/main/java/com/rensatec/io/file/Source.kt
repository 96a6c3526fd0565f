/*
 * Sealed, so File.write's when handles every kind of source.
 */
package com.rensatec.io.file

import java.io.InputStream

/**
 * Where the content written to a file comes from.
 */
sealed class Source {

    class InputStreamSource(val inputStream: InputStream) : Source()
}
