/*
 * Holds the web view options. Only web debugging can be changed, through the chained webDebugging
 * call; every other value is fixed at its default.
 */
package com.rensatec.cellscore.app

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat

import com.rensatec.cellscore.web.navigation.Route

/**
 * Options of the shared web view, read by WebViewConfigurator. The app sets web debugging; the rest
 * keep their defaults: the bundled index loaded at once, the default clients, cookies on.
 */
class WebViewBuilder {

    /**
     * False until webDebugging sets it; nothing else can write it.
     */
    var isWebDebugging = false
        private set
    val index: String? = null
    val nativeWebContainerRoute: Route? = null
    val webViewLoadDelay = 0L
    val isAutoLoadEnabled = true
    val chromeClient: WebChromeClient? = null
    val client: WebViewClient? = null
    val isEnableCookies = true
    val darkMode = DarkMode.AUTO

    fun webDebugging(enabled: Boolean): WebViewBuilder = apply { isWebDebugging = enabled }

    /**
     * Each mode carries the WebSettingsCompat force-dark constant it stands for, so mode can go
     * straight to the web settings.
     */
    enum class DarkMode(val mode: Int) {
        OFF(WebSettingsCompat.FORCE_DARK_OFF),
        AUTO(WebSettingsCompat.FORCE_DARK_AUTO),
        ON(WebSettingsCompat.FORCE_DARK_ON)
    }
}
