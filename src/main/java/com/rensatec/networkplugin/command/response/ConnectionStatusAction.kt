/*
 * Message payload pairing a connection status event with the action name it is posted under.
 */
package com.rensatec.networkplugin.command.response

import com.rensatec.androidtoolkit.plugin.postmessage.PayloadDTO
import com.rensatec.network.model.ConnectionStatusEvent

data class ConnectionStatusAction(val action: String = "onConnectionChange", val event: ConnectionStatusEvent) : PayloadDTO()
