/*
 * Registers the four screenshot commands with the toolkit's command factory. Each command's ID
 * constant is mapped to a lambda that builds that command.
 */
package com.rensatec.screenshot.plugin

import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.screenshot.plugin.command.BlockScreenshotCommand
import com.rensatec.screenshot.plugin.command.CaptureCommand
import com.rensatec.screenshot.plugin.command.IsScreenshotBlockedCommand
import com.rensatec.screenshot.plugin.command.UnblockScreenshotCommand

class ScreenshotCommandFactory : CommandFactory() {

    /**
     * Registration runs in the initializer, so the providers are added as soon as the factory is
     * constructed. Each lambda creates a new command object every time it is called.
     */
    init {
        addCommandProvider(CaptureCommand.ID) { CaptureCommand() }
        addCommandProvider(BlockScreenshotCommand.ID) { BlockScreenshotCommand() }
        addCommandProvider(IsScreenshotBlockedCommand.ID) { IsScreenshotBlockedCommand() }
        addCommandProvider(UnblockScreenshotCommand.ID) { UnblockScreenshotCommand() }
    }
}
