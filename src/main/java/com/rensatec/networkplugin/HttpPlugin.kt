package com.rensatec.networkplugin

import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.network.NetworkWorker
import com.rensatec.networkplugin.net.ConnectionStatusHandler
import com.rensatec.networkplugin.net.EndPoint
import com.rensatec.networkplugin.net.EndPointImpl

/**
 * Plugin for http requests http
 */
class HttpPlugin(network: NetworkWorker) : Plugin() {

    companion object {
        /**
         * Plugin identifier
         */
        private const val ID = "Http"
    }

    /**
     * Built once per plugin and shared by every command factory this plugin creates, all over the
     * same network worker.
     */
    private val endPoint: EndPoint = EndPointImpl(network)
    private val connectionStatusHandler = ConnectionStatusHandler(network)

    override fun getId(): String {
        return ID
    }

    /**
     * Each call returns a new factory, but all of them wrap the same endpoint and connection
     * handler.
     */
    override fun createCommandFactory(): CommandFactory {
        return HttpCommandFactory(endPoint, connectionStatusHandler)
    }
}
