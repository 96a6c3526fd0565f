/*
 * Stops connection status updates through ConnectionStatusHandler.unsubscribe and reports the
 * outcome to the caller through the callback.
 */
package com.rensatec.networkplugin.command.connection.status

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.networkplugin.net.ConnectionStatusHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class UnsubscribeConnectionStatusCommand(
        private val handler: ConnectionStatusHandler
) : AbstractCommand<Void>(Void::class.java),
        CoroutineScope by MainScope() {

    /**
     * Takes no parameters, so params is ignored.
     */
    override fun execute(params: Void?, callback: CommandCallback) {
        // Any Throwable from unsubscribe is caught and turned into Errors.ErrorDefault, so the
        // caller always gets exactly one reply, an event or an error.
        try {

            handler.unsubscribe()
            callback.sendEvent()
        } catch (t: Throwable) {

            callback.sendError(Errors.ErrorDefault)
        }
    }

    companion object {

        const val ID = "unsubscribe.connection.status"
    }
}
