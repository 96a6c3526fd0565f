/*
 * Plugin known by the id "Clipboard" that hands out a fresh ClipBoardCommandFactory for its
 * commands; initialize only passes the components to the Plugin base.
 */
package com.rensatec.clipboardplugin.clipboard

import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer

class ClipBoardPlugin: Plugin() {

    override fun createCommandFactory(): ClipBoardCommandFactory {
        return ClipBoardCommandFactory()
    }

    override fun initialize(components: PluginComponentContainer?) {
        super.initialize(components)
    }

    override fun getId(): String {
        return "Clipboard"
    }
}
