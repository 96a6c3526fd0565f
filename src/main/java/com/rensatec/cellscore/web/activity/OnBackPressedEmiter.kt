/*
 * Turns a system back press into the ON_BACK action, fired through Reactor at the web activity's
 * component id; the callback starts enabled.
 */
package com.rensatec.cellscore.web.activity

import androidx.activity.OnBackPressedCallback

import com.rensatec.cellscore.app.Reactor

internal class OnBackPressedEmiter : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        Reactor.`in`("component-id-cells-web-activity").doAction(WebViewActivity.ON_BACK).fire()
    }
}
