/*
 * Keeps one component per id in a process-wide map; adding one also runs the reactions waiting for
 * that id, and an unknown id looks up as null.
 */
package com.rensatec.cellscore.app

import com.rensatec.cellscore.reactor.Reactions

/**
 * The app's components by id (the web controller, the router, the screen hosting a page...):
 * reactions run inside them.
 */
object ComponentManager {

    private val components = mutableMapOf<String, Any>()

    /**
     * Registers [component] under [id], replacing any earlier one; reactions waiting for it run now.
     */
    fun add(id: String, component: Any) {
        components[id] = component
        Reactions.componentAdded(id)
    }

    fun get(id: String): Any? = components[id]

    internal fun remove(id: String, component: Any) {
        // Removes only if this same instance is still registered, so a destroyed screen leaves
        // alone a newer one registered under its id.
        if (components[id] === component) components.remove(id)
    }
}
