package com.rensatec.actionlauncher.plugin.params

/**
 * @param filesPath the folder the plugin's file paths are relative to.
 * @param authorities the authority of the FileProvider that serves that folder (declared in the
 * app's manifest).
 */
data class FileSystemConfig(val filesPath: String, val authorities: String)
