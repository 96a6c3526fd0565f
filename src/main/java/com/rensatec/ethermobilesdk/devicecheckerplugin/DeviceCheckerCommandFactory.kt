/*
 * Maps each DeviceChecker command ID to a lambda that builds the command: Frida, harmful apps,
 * Magisk and complete Magisk.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin

import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.ethermobilesdk.devicecheckerplugin.command.FridaCommand
import com.rensatec.ethermobilesdk.devicecheckerplugin.command.HarmfulAppsCommand
import com.rensatec.ethermobilesdk.devicecheckerplugin.command.MagiskCommand
import com.rensatec.ethermobilesdk.devicecheckerplugin.command.MagiskCompleteCommand

class DeviceCheckerCommandFactory : CommandFactory() {

    init {
        // Every call of a provider builds a new command object, so no instance is shared through
        // these providers.
        addCommandProvider(FridaCommand.ID) { FridaCommand() }
        addCommandProvider(HarmfulAppsCommand.ID) { HarmfulAppsCommand() }
        addCommandProvider(MagiskCommand.ID) { MagiskCommand() }
        addCommandProvider(MagiskCompleteCommand.ID) { MagiskCompleteCommand() }
    }
}
