/*
 * Registers the action names "copy" and "paste" with constructor references to CopyCommand and
 * PasteCommand, once, when the factory is built.
 */
package com.rensatec.clipboardplugin.clipboard

import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.clipboardplugin.clipboard.command.CopyCommand
import com.rensatec.clipboardplugin.clipboard.command.PasteCommand

class ClipBoardCommandFactory: CommandFactory() {

    companion object {
        const val ACTION_COPY = "copy"
        const val ACTION_PASTE = "paste"
    }

    init {
        addCommandProvider(ACTION_COPY, ::CopyCommand)
        addCommandProvider(ACTION_PASTE, ::PasteCommand)
    }
}
