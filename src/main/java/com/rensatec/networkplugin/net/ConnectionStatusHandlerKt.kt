/*
 * Lets a PostMessenger publish a connection status event, posting it under the action's name with
 * the whole action as the payload.
 */
@file:JvmName("ConnectionStatusHandlerKt")

package com.rensatec.networkplugin.net

import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger
import com.rensatec.network.model.ConnectionStatusEvent
import com.rensatec.networkplugin.command.response.ConnectionStatusAction

fun PostMessenger.emitConnectionStatus(event: ConnectionStatusEvent) {
	ConnectionStatusAction(event = event).let { action ->
		postMessage(action.action, action)
	}
}
