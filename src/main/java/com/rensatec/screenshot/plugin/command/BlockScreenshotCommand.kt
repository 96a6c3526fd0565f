/*
 * Marks the current activity's window with FLAG_SECURE to block screenshots. It then signals
 * completion through the callback with no payload.
 */
package com.rensatec.screenshot.plugin.command

import android.app.Activity
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.screenshot.Screenshot

class BlockScreenshotCommand : GenericCommand<Void>(Void::class.java) {

    override fun execute(params: Void?, callback: CommandCallback) {
        runClient(callback) { screenshot: Screenshot, app: Activity ->
            screenshot.block(app)
            // The event is sent only after the flag has been set.
            callback.sendEvent()
        }
    }

    companion object {
        const val ID = "blockscreenshot"
    }
}
