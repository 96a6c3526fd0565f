/*
 * post goes straight to the bridge object registered on the web view's shadow, and received parses
 * the javascript: URLs that RecordingWebView logs. Together they let tests check page traffic in
 * both directions without running JavaScript.
 */
package com.rensatec.cellscore

import android.os.Looper
import android.webkit.WebView
import com.rensatec.cells.bridge.CellsWebViewManager
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.web.WebController
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Plays the page in tests (Robolectric's web view runs no JavaScript): [post] calls the bridge as
 * the page's script would; [received] reads back what the native side posted to the page.
 * Tests using it need `@Config(shadows = [Page.RecordingWebView::class])`.
 */
object Page {

    /**
     * Prefix of the URLs that carry a message. received takes the text after it up to the last
     * "','", which is the first argument's quoted string.
     */
    private const val POST = "javascript:window.postMessage('"

    val webView: WebView
        get() = (ComponentManager.get(WebController.ID) as WebController).webView

    fun post(message: String) {
        // The web view is looked up through WebController each time, so it is the one the current
        // app set up.
        val bridge = shadowOf(webView).getJavascriptInterface(CellsWebViewManager.INTERFACE_NAME)
        (bridge as CellsWebViewManager<*>).postMessage(message)
        // Runs the main-looper work that the message triggers before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The messages posted to the page since the test began, oldest first. */
    fun received(): List<JSONObject> = RecordingWebView.scripts
        .filter { it.startsWith(POST) }
        .map { JSONObject(unquote(it.substring(POST.length, it.lastIndexOf("','")))) }

    fun channel(name: String): List<JSONObject> = received().filter { it.optString("channel") == name }

    /** Undoes the quoting of CellsWebViewManager.send: the URL's percent-decoding, then the JS string. */
    private fun unquote(quoted: String): String {
        // For example, 50%25 \'x\' becomes 50% 'x'. %25 first turns back into %, then a backslash
        // before n or r gives a newline or carriage return, and before any other character gives
        // that character.
        val text = quoted.replace("%25", "%")
        val out = StringBuilder()
        var i = 0
        while (i < text.length) {
            var c = text[i]
            if (c == '\\') {
                c = text[++i].let { if (it == 'n') '\n' else if (it == 'r') '\r' else it }
            }
            out.append(c)
            i++
        }
        return out.toString()
    }

    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        @Implementation
        override fun loadUrl(url: String) {
            // Every URL is logged before the normal shadow handling, so received sees each call in
            // order.
            scripts += url
            super.loadUrl(url)
        }

        companion object {
            val scripts = mutableListOf<String>()
        }
    }
}
