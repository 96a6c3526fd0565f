/*
 * Routes values to reactions. emit hands the value to each binding whose source key matches. A
 * binding whose target component is not registered yet keeps the value, and componentAdded retries
 * those bindings when the component appears. Bindings stay until clear().
 */
package com.rensatec.cellscore.reactor

import com.rensatec.cellscore.app.ComponentManager

/**
 * The reactions of the running app: what each one listens to (a web channel or a component's action)
 * and the component it runs inside. Everything here runs on the main thread.
 */
internal object Reactions {

    private val bindings = mutableListOf<Binding>()

    fun channel(name: String) = "channel:$name"

    fun action(componentId: String, actionId: String) = "action:$componentId:$actionId"

    fun add(binding: Binding) {
        bindings += binding
    }

    fun clear() {
        bindings.clear()
    }

    /**
     * A channel message or an action from [source] reaches every reaction that listens to it.
     */
    fun emit(source: String, value: Any?) {
        // filter copies the matching bindings first, so a reaction that adds bindings while
        // running does not change this loop.
        bindings.filter { it.source == source }.forEach { it.receive(value) }
    }

    /**
     * A component was registered under [id]: the reactions still holding a value for it run now.
     */
    fun componentAdded(id: String) {
        bindings.filter { it.targetId == id }.forEach { it.deliver() }
    }

    /**
     * One reaction. It keeps the last value until its target component is registered; a channel
     * keeps it after the reaction too (a target registered later gets it again) unless the reaction
     * cleans the channel. Actions are delivered once.
     */
    class Binding(
        val source: String,
        private val sticky: Boolean,
        private val map: (Any?) -> Any?,
        val targetId: String,
        private val type: Class<*>,
        private val clean: Boolean,
        private val reaction: (Any, Any?) -> Unit
    ) {
        /**
         * Wrapped in Held so a null value still counts as pending; a null pending means there is
         * nothing to deliver.
         */
        private var pending: Held? = null

        fun receive(value: Any?) {
            // A new value replaces any value still waiting; only the latest is kept.
            pending = Held(map(value))
            deliver()
        }

        fun deliver() {
            val held = pending ?: return
            val target = ComponentManager.get(targetId)
            // A missing or wrongly typed target leaves the value pending for a later
            // componentAdded.
            if (target == null || !type.isInstance(target)) return
            // Cleared before the reaction runs. A sticky channel without clean keeps its value, so
            // every later registration of the target runs the reaction again. Example: a message
            // reaches screen A, then a new screen registered under the same id gets it too.
            if (clean || !sticky) pending = null
            reaction(target, held.value)
        }
    }

    private class Held(val value: Any?)
}
