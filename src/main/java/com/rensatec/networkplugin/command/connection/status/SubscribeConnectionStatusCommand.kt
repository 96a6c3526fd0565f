/*
 * Hands the inherited mPostMessenger and a delay to ConnectionStatusHandler.subscribe, then
 * acknowledges the command with an empty event.
 */
package com.rensatec.networkplugin.command.connection.status

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.networkplugin.command.params.ConnectionStatusSettings
import com.rensatec.networkplugin.net.ConnectionStatusHandler

class SubscribeConnectionStatusCommand(
        private val handler: ConnectionStatusHandler
) : AbstractCommand<ConnectionStatusSettings>(ConnectionStatusSettings::class.java) {

    override fun execute(params: ConnectionStatusSettings?, callback: CommandCallback) {

        // When params or its delay is null the delay falls back to 100; if subscribe throws, no
        // event is sent and the exception propagates.
        handler.subscribe(
                mPostMessenger,
                params?.delay ?: 100
        )

        callback.sendEvent()
    }

    companion object {

        const val ID = "subscribe.connection.status"
    }
}
