/*
 * Wires a WebApp's WebView during construction. The init block registers the postMessage template
 * with the cells manager, installs the chrome and page clients, loads now, later or not at all,
 * enables cookies and forced dark mode on request, and sets remote content debugging. The target
 * URL is resolved once from the runtime index or the configuration, and both the loader and the
 * message template use it. Callers receive messages through observe and can start a load manually
 * with load.
 */
package com.rensatec.cellscore.app

import android.webkit.CookieManager
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.rensatec.cellscore.helper.createPostMessageFunction
import com.rensatec.cellscore.helper.getHtmlIndex
import com.rensatec.cellscore.web.WebApp
import com.rensatec.cellscore.web.activity.WebViewActivity
import com.rensatec.cellscore.web.client.CellsWebChromeClient
import com.rensatec.cellscore.web.client.CellsWebClient
import com.rensatec.cellscore.web.data.CellsMessage
import com.rensatec.cellscore.web.data.configutation.WebConfiguration
import com.rensatec.cellscore.web.navigation.Route

import io.reactivex.functions.Consumer

internal class WebViewConfigurator(private val webApp: WebApp, private val runtimeOptions: WebViewBuilder, options: WebConfiguration) {

    /**
     * Falls back to a route for WebViewActivity when the builder supplies none.
     */
    val nativeContainer = runtimeOptions.nativeWebContainerRoute ?: Route(WebViewActivity::class.java)
    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in
     * declaration order, so url would still be unset when setJsInvoke and configureLoadUrl read
     * it.
     */
    private val url: String = getHtmlIndex(options, runtimeOptions.index)

    init {
        // Registers the template before configureLoadUrl can start a load.
        setJsInvoke()
        with(webApp) {
            setClients()
            configureLoadUrl()
            enableCookies()
            applyDarkMode()
            WebView.setWebContentsDebuggingEnabled(runtimeOptions.isWebDebugging)
        }
    }

    fun observe(consumer: Consumer<CellsMessage>) {
        webApp.cellsManager.subscribe(consumer)
    }

    fun setJsInvoke() {
        webApp.cellsManager.setJsInvoke(createPostMessageFunction(url))
    }

    fun load() {
        webApp.webView.loadUrl(url)
    }

    private fun WebApp.configureLoadUrl() {
        // A positive delay takes priority over isAutoLoadEnabled. With a delay of 500 and
        // auto-load off, the page still loads after 500 ms. With a delay of 0 and auto-load off,
        // nothing loads until load() is called.
        if (runtimeOptions.webViewLoadDelay > 0L) {
            webView.postDelayed({ webView.loadUrl(url) }, runtimeOptions.webViewLoadDelay)
        } else if (runtimeOptions.isAutoLoadEnabled) {
            webView.loadUrl(url)
        }
    }

    private fun WebApp.setClients() {
        webView.apply {
            webChromeClient = runtimeOptions.chromeClient ?: CellsWebChromeClient()
            // The default client is given the view's context and the debugging flag.
            webViewClient = runtimeOptions.client ?: CellsWebClient(this.context, runtimeOptions.isWebDebugging)
        }
    }

    private fun WebApp.enableCookies() {
        if (runtimeOptions.isEnableCookies) {
            // CookieManager.getInstance returns the app-wide manager, so these settings reach
            // beyond this WebView. Only third-party acceptance is set per view.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(webView, true)
            CookieManager.setAcceptFileSchemeCookies(true)
            CookieManager.allowFileSchemeCookies()
        }
    }

    private fun WebApp.applyDarkMode() {
        // Where the installed WebView lacks FORCE_DARK, this is skipped and the view keeps its own
        // default.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.settings, runtimeOptions.darkMode.mode)
        }
    }
}
