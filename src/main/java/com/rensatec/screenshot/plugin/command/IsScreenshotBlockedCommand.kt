/*
 * Reports, through the callback, whether screenshots are currently blocked for the current
 * Activity.
 */
package com.rensatec.screenshot.plugin.command

import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback

class IsScreenshotBlockedCommand : GenericCommand<Void>(Void::class.java) {
    companion object {
        const val ID = "isscreenshotblocked"
    }

    override fun execute(params: Void?, callback: CommandCallback) {
        runClient(callback) { client, activity ->
            callback.sendEvent(client.isScreenshotsBlocked(activity))
        }
    }
}
