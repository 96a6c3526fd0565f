/*
 * Lets native code fire component actions: in() picks the component id, doAction() the spec, and
 * fire() emits the value under a key built from both, reaching every binding declared for that
 * component id and action id.
 */
package com.rensatec.cellscore.app

import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cellscore.reactor.Reactions

/**
 * Fires a component's actions: `Reactor.in(componentId).doAction(spec).fire(value)` runs the
 * reactions declared with `when(componentId).doAction(spec)`.
 */
object Reactor {

    fun `in`(componentId: String): Component = Component(componentId)

    class Component internal constructor(private val id: String) {
        fun <T> doAction(action: ActionSpec<T>): Action<T> = Action(id, action)
    }

    class Action<T> internal constructor(private val componentId: String, private val action: ActionSpec<T>) {
        fun fire(value: T? = null) {
            // The key is "action:<componentId>:<actionId>", the same one GlobalReaction builds, so
            // both sides meet only when the ids match exactly.
            Reactions.emit(Reactions.action(componentId, action.id), value)
        }
    }
}
