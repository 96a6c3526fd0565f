/*
 * Plugin with the id ActionLauncher that exposes a single command, openfile, built with the
 * FileSystemConfig passed to the constructor.
 */
package com.rensatec.actionlauncher.plugin

import com.rensatec.actionlauncher.plugin.command.OpenFileCommand
import com.rensatec.actionlauncher.plugin.params.FileSystemConfig
import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory

/**
 * Opens the app's files with other apps.
 * @param config where the files are and the FileProvider authority that hands them on.
 */
class ActionLauncherPlugin(private val config: FileSystemConfig) : Plugin() {

    override fun getId(): String = ID

    override fun createCommandFactory(): CommandFactory = object : CommandFactory() {
        init {
            // The provider lambda builds a new OpenFileCommand sharing the same config each time
            // it is invoked.
            addCommandProvider(OpenFileCommand.ID) { OpenFileCommand(config) }
        }
    }

    companion object {
        const val ID = "ActionLauncher"
    }
}
