/*
 * Lifts screenshot blocking on the current Activity, then sends an empty event through the
 * callback.
 */
package com.rensatec.screenshot.plugin.command

import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback

class UnblockScreenshotCommand : GenericCommand<Void>(Void::class.java) {
    companion object {
        const val ID = "unblockscreenshot"
    }

    override fun execute(params: Void?, callback: CommandCallback) {
        runClient(callback) { client, activity ->
            client.unblock(activity)
            // Reached only if unblock did not throw; otherwise manageException handles the
            // callback instead.
            callback.sendEvent()
        }
    }
}
