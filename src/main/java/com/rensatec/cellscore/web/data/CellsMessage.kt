/*
 * Two kinds of page message, told apart by CellsMessageDeserializer: a channel message whose
 * payload is a Bundle, or a plugin request.
 */
package com.rensatec.cellscore.web.data

import android.os.Bundle

import com.rensatec.cellscore.web.plugin.model.PluginRequestDTO

/**
 * A message from the page: on a channel, or a command for a plugin.
 */
sealed class CellsMessage {

    data class Channel(val name: String, val payload: Bundle) : CellsMessage()

    data class Plugin(val request: PluginRequestDTO) : CellsMessage()
}
