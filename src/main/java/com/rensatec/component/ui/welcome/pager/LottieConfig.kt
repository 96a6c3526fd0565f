/*
 * Reads an animation loop count from a map; an absent key gives null.
 */
package com.rensatec.component.ui.welcome.pager

/**
 * How a page's animation plays: loopCount is the animation's repeat count.
 */
internal class LottieConfig(map: Map<String, Any?>) {
    val loopCount: Number? = map["loopCount"] as Number?
}
