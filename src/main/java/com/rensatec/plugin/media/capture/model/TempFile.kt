package com.rensatec.plugin.media.capture.model

import java.io.File

/**
 * A temporary file that holds a capture.
 */
internal class TempFile(val file: File)
