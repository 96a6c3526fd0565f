/*
 * Carries one optional Long delay, so readers must handle null.
 */
package com.rensatec.networkplugin.command.params

data class ConnectionStatusSettings(val delay: Long?)
