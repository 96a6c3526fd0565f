/*
 * Gives reactions a native handle on the web view: the view comes from the WebApp, and
 * sendMessageToWeb serializes the channel name and payload with Gson and sends the string through
 * the WebApp's cells manager.
 */
package com.rensatec.cellscore.web

import android.webkit.WebView

import com.google.gson.Gson

/**
 * Registered as [ID]: the native side's handle on the shared web view. [sendMessageToWeb] posts
 * `{"channel": name, "payload": payload}` (JSON) to the page.
 */
class WebController internal constructor(private val webApp: WebApp) {

    val webView: WebView
        get() = webApp.webView

    fun sendMessageToWeb(name: String, payload: Any?) {
        // Example: name "login" with payload mapOf("ok" to true) sends
        // {"channel":"login","payload":{"ok":true}}.
        webApp.cellsManager.send(gson.toJson(mapOf("channel" to name, "payload" to payload)))
    }

    companion object {
        const val ID = "component-id-cells-web-controller"
        private val gson = Gson()
    }
}
