package com.rensatec.cellscore.extension

import java.io.File

/**
 * True when [dir] is a directory, made here if it was missing.
 */
fun createDir(dir: File): Boolean = dir.isDirectory || dir.mkdirs()
