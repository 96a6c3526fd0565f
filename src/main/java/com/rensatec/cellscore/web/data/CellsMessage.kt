package com.rensatec.cellscore.web.data

import android.os.Bundle

import com.rensatec.cellscore.web.plugin.model.PluginRequestDTO

/**
 * A message from the page: on a channel, or a command for a plugin.
 */
sealed class CellsMessage {

    data class Channel(val name: String, val payload: Bundle) : CellsMessage()

    /**
     * [json] is the message as the page sent it.
     */
    data class Plugin(val json: String, val request: PluginRequestDTO) : CellsMessage()
}
