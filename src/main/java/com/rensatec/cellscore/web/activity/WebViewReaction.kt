/*
 * Base for a page's reactions, with an empty configure by default. reactTo makes a sticky source
 * keyed "channel:<name>" whose raw value, a Bundle, goes through the channel's mapper.
 */
package com.rensatec.cellscore.web.activity

import android.os.Bundle

import com.rensatec.cellscore.reactor.GlobalReaction
import com.rensatec.cellscore.reactor.ReactionSource
import com.rensatec.cellscore.reactor.Reactions
import com.rensatec.cellscore.web.model.channel.WebChannel

/**
 * The reactions of a page: to the page's channels ([reactTo]) and to components' actions.
 */
abstract class WebViewReaction : GlobalReaction() {

    override fun configure() {
    }

    fun <T> reactTo(channel: WebChannel<T>): ReactionSource<T> =
        ReactionSource(Reactions.channel(channel.name), true) { channel.toNativeObject(it as Bundle) }
}
