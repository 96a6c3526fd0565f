/*
 * Base for app-wide reactions: a subclass declares them in configure, starting each with
 * when(componentId).doAction(spec), which gives a non-sticky source keyed by component id and
 * action id.
 */
package com.rensatec.cellscore.reactor

import com.rensatec.cells.component.kit.model.ActionSpec

/**
 * A set of reactions that lives as long as the app; [configure] declares them.
 */
abstract class GlobalReaction {

    abstract fun configure()

    fun `when`(componentId: String): ActionStep = ActionStep(componentId)

    class ActionStep internal constructor(private val componentId: String) {
        // Fired values pass through as T unchecked; Reactor.Action.fire takes a T, so the types
        // match when both sides use the same spec.
        @Suppress("UNCHECKED_CAST")
        fun <T> doAction(action: ActionSpec<T>): ReactionSource<T> =
            ReactionSource(Reactions.action(componentId, action.id), false) { it as T? }
    }
}
