package com.rensatec.actionlauncher.plugin.params

/**
 * Params of the openfile command: the file's [path] under the configured folder, and its
 * [mimeType] (taken from the file's extension when absent).
 */
data class OpenFileParams(val path: String? = null, val mimeType: String? = null)
