/*
 * Builds one binding in steps: the source (key, stickiness, value mapper), then inside(), which
 * names the target component id and type, then doReaction, which adds a Reactions.Binding. Nothing
 * is bound until doReaction or doReactionAndCleanChannel is called.
 */
package com.rensatec.cellscore.reactor

/**
 * What a reaction listens to: `reactTo(channel)` or `when(component).doAction(spec)`.
 */
class ReactionSource<T> internal constructor(
    private val source: String,
    private val sticky: Boolean,
    private val map: (Any?) -> T?
) {
    fun then(): ReactionTarget<T> = ReactionTarget(source, sticky, map)
}

class ReactionTarget<T> internal constructor(
    private val source: String,
    private val sticky: Boolean,
    private val map: (Any?) -> T?
) {
    /**
     * The reaction runs with the component registered under [id], when it is a [type].
     */
    fun <C : Any> inside(id: String, type: Class<C>): Reaction<T, C> =
        Reaction(source, sticky, map, id, type)
}

/**
 * Holds everything a binding needs; each doReaction call adds another binding, so calling it twice
 * makes the reaction run twice.
 */
class Reaction<T, C : Any> internal constructor(
    private val source: String,
    private val sticky: Boolean,
    private val map: (Any?) -> T?,
    private val targetId: String,
    private val type: Class<C>
) {
    fun doReaction(reaction: (C, T?) -> Unit) = bind(false, reaction)

    /**
     * Like [doReaction], and the channel's value is dropped once the reaction has run.
     */
    fun doReactionAndCleanChannel(reaction: (C, T?) -> Unit) = bind(true, reaction)

    /**
     * Wraps the typed reaction so Reactions can call it with Any; type.cast succeeds because
     * Binding calls the reaction only after type.isInstance has passed.
     */
    private fun bind(clean: Boolean, reaction: (C, T?) -> Unit) {
        Reactions.add(Reactions.Binding(source, sticky, map, targetId, type, clean) { target, value ->
            @Suppress("UNCHECKED_CAST")
            reaction(type.cast(target), value as T?)
        })
    }
}
