/*
 * Global reaction registered in App under ID "app"; configure sets nothing up.
 */
package com.rensatec.venezuela_dinerorapido

import com.rensatec.cellscore.reactor.GlobalReaction

class AppReactor : GlobalReaction() {
    override fun configure() {

    }
}
