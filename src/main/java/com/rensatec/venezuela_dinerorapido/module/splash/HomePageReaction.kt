/*
 * Wires web-page channels to HomeActivity: each reactTo rule runs its reaction on the activity
 * registered under HomeActivity.ID. It maps hideSplash to showWeb, the four local-storage channels
 * to the set and delete methods, closeApp to closeWeb, and the two QR channels to scanQR and
 * readQR. The last rule goes the other way, turning the activity's ON_CHANNEL back action into a
 * back message sent through the web controller.
 */
package com.rensatec.venezuela_dinerorapido.module.splash

import com.rensatec.cellscore.web.WebController
import com.rensatec.cellscore.web.activity.WebViewReaction
import com.rensatec.venezuela_dinerorapido.Channels

class HomePageReaction : WebViewReaction() {

    override fun configure() {
        // The base WebViewReaction configuration runs first, so its reactions stay in place
        // alongside these.
        super.configure();
        this.reactTo(Channels.hideSplash)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.showWeb()
            }

        this.reactTo(Channels.deleteLocalStorageCompany)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.deleteDataCompany()
            }

        this.reactTo(Channels.deleteLocalStorageNatural)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.deleteDataNatural()
            }

        // The payload is cast to String, so a non-string payload throws ClassCastException before
        // anything is stored; the natural-users rule below does the same.
        this.reactTo(Channels.setLocalStorageCompany)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, a -> c.setDataCompany(a as String)
            }

        this.reactTo(Channels.setLocalStorageNatural)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, a -> c.setDataNatural(a as String)
            }

        this.reactTo(Channels.closeApp)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.closeWeb()
            }

        this.reactTo(Channels.openScanQR)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.scanQR()
            }

        this.reactTo(Channels.openReadQR)
            .then().inside(
                HomeActivity.ID,
                HomeActivity::class.java
            ).doReactionAndCleanChannel { c, _ -> c.readQR()
            }

        // Sends true on the back channel each time HomeActivity fires ON_CHANNEL, which is on
        // every back press.
        this.`when`(HomeActivity.ID)
            .doAction(HomeActivity.ON_CHANNEL)
            .then().inside(
                "component-id-cells-web-controller",
                WebController::class.java
            ).doReaction { c, _ -> c.sendMessageToWeb(
                Channels.back.name,
                true
            )
            }
    }
}
