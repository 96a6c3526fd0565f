/*
 * Collects reaction providers by id, global ones and those of pages; adding under an id that is
 * already taken replaces the earlier provider. configure clears every binding and then calls each
 * provider again.
 */
package com.rensatec.cellscore.reactor

import com.rensatec.cellscore.web.activity.WebViewReaction

/**
 * Holds the app's reactions: global ones, and those of each page (web view screen), by id.
 * AppLifecycle configures them all when it starts.
 */
class PageReactionManager {

    private val globals = mutableMapOf<String, () -> GlobalReaction>()
    private val pages = mutableMapOf<String, () -> WebViewReaction>()

    fun addGlobal(id: String, reaction: () -> GlobalReaction) {
        globals[id] = reaction
    }

    fun add(id: String, reaction: () -> WebViewReaction) {
        pages[id] = reaction
    }

    internal fun configure() {
        Reactions.clear()
        (globals.values + pages.values).forEach { it().configure() }
    }
}
