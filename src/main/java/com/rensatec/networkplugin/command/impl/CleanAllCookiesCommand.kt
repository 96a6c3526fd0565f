/*
 * Clears the cookies held by EndPoint and replies to the caller with an event on success or a
 * default error on failure.
 */
package com.rensatec.networkplugin.command.impl

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.networkplugin.net.EndPoint

class CleanAllCookiesCommand(
    private val endPoint: EndPoint
) : AbstractCommand<Void?>(Void::class.java) {

    override fun execute(params: Void?, commandCallback: CommandCallback) {
        // The Boolean from cleanAllCookies is the only signal: true maps to sendEvent, false to
        // Errors.ErrorDefault.
        if (endPoint.cleanAllCookies()) {
            commandCallback.sendEvent()
        } else {
            commandCallback.sendError(Errors.ErrorDefault)
        }
    }

    companion object {

        const val ID = "cleanallcookies"
    }
}
