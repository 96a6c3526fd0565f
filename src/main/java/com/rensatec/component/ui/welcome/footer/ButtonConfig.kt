/*
 * Holds whether a welcome footer button is gone, invisible or visible.
 */
package com.rensatec.component.ui.welcome.footer

/**
 * A footer button's settings.
 */
class ButtonConfig(val visibility: Visibility) {

    enum class Visibility { GONE, INVISIBLE, VISIBLE }
}
