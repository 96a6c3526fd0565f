/*
 * Maps command names to lambdas that build this plugin's command objects, so the base
 * CommandFactory can create a command from its name. All request commands and the cookie-clearing
 * command get the shared EndPoint, and only post and put also get FileActions. The two
 * connection-status commands get the ConnectionStatusHandler instead. FileActions defaults to a
 * new instance when the caller passes none.
 */
package com.rensatec.networkplugin

import com.rensatec.networkplugin.command.connection.status.SubscribeConnectionStatusCommand
import com.rensatec.networkplugin.command.connection.status.UnsubscribeConnectionStatusCommand
import com.rensatec.networkplugin.command.impl.CleanAllCookiesCommand
import com.rensatec.networkplugin.command.impl.DeleteCommand
import com.rensatec.networkplugin.command.impl.GetCommand
import com.rensatec.networkplugin.command.impl.HeadCommand
import com.rensatec.networkplugin.command.impl.PatchCommand
import com.rensatec.networkplugin.command.impl.PostCommand
import com.rensatec.networkplugin.command.impl.PutCommand
import com.rensatec.networkplugin.net.ConnectionStatusHandler
import com.rensatec.networkplugin.net.EndPoint
import com.rensatec.networkplugin.utils.FileActions
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory

/**
 * Command factory for http plugin commands
 */
class HttpCommandFactory(
    endPoint: EndPoint,
    connectionStatusHandler: ConnectionStatusHandler,
    fileActions: FileActions = FileActions()
) : CommandFactory() {

    init {
        // Each lambda builds a new command every time it runs, while the dependencies it captures
        // are shared by all those instances.
        addCommandProvider("get") { GetCommand(endPoint) }
        addCommandProvider("post") { PostCommand(endPoint, fileActions) }
        addCommandProvider("put") { PutCommand(endPoint, fileActions) }
        addCommandProvider("head") { HeadCommand(endPoint) }
        addCommandProvider("patch") { PatchCommand(endPoint) }
        addCommandProvider("delete") { DeleteCommand(endPoint) }
        addCommandProvider("cleanallcookies") { CleanAllCookiesCommand(endPoint) }
        // Command names are matched as written here: lowercase, with dots in the two subscription
        // names.
        addCommandProvider("subscribe.connection.status") { SubscribeConnectionStatusCommand(connectionStatusHandler) }
        addCommandProvider("unsubscribe.connection.status") { UnsubscribeConnectionStatusCommand(connectionStatusHandler) }
    }
}
