/*
 * Registers the plugin under the id SocialSharing. Its factory has a single command, share, whose
 * provider makes a new ShareCommand each time it is called.
 */
package com.rensatec.plugin.socialsharing

import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.plugin.socialsharing.command.ShareCommand

/**
 * Shares content with other apps through the system chooser.
 */
class SocialSharingPlugin : Plugin() {

    override fun getId(): String = ID

    override fun createCommandFactory(): CommandFactory = object : CommandFactory() {
        init {
            addCommandProvider(ShareCommand.ID) { ShareCommand() }
        }
    }

    companion object {
        const val ID = "SocialSharing"
    }
}
