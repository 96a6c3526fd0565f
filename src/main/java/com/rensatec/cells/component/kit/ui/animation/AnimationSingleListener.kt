/*
 * Adapts Animator.AnimatorListener to one callback: every event funnels into on, which runs block
 * only when the event matches type; since cancel also reports end, an END block runs after a
 * cancel too.
 */
package com.rensatec.cells.component.kit.ui.animation

import android.animation.Animator

/**
 * Runs [block] on one kind of animator event only.
 */
class AnimationSingleListener(
    private val type: Type,
    private val block: () -> Unit
) : Animator.AnimatorListener {

    enum class Type { START, END, CANCEL, REPEAT }

    override fun onAnimationStart(animation: Animator) = on(Type.START)

    override fun onAnimationEnd(animation: Animator) = on(Type.END)

    override fun onAnimationCancel(animation: Animator) = on(Type.CANCEL)

    override fun onAnimationRepeat(animation: Animator) = on(Type.REPEAT)

    private fun on(event: Type) {
        if (event == type) block()
    }
}
