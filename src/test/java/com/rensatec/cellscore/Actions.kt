/*
 * Collects an action's values in a test. A list is registered as the listener component, and a
 * GlobalReaction routes every value of the action into it. The caller gets back that same list,
 * which grows as the component fires.
 */
package com.rensatec.cellscore

import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.reactor.GlobalReaction

/**
 * What a component fires as [action]: a reaction of the app's kind (`when(id).doAction(action)`)
 * collects the values inside a listener registered with the ComponentManager.
 */
fun <T> actionsOf(componentId: String, action: ActionSpec<T>): List<T?> {
    val fired = ArrayList<T?>()
    ComponentManager.add("$componentId-listener", fired)
    object : GlobalReaction() {
        override fun configure() {
            `when`(componentId).doAction(action).then().inside("$componentId-listener", ArrayList::class.java)
                .doReaction { _, value -> fired += value }
        }
    }.configure()
    return fired
}
