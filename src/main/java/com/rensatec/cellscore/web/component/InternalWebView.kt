/*
 * Records the last non-script URL passed to loadUrl; it is empty before the first load, and loads
 * through other methods leave it unchanged.
 */
package com.rensatec.cellscore.web.component

import android.content.Context
import android.webkit.WebView

/**
 * The app's shared web view; [currentUrl] is the page it loaded last (scripts run through
 * `javascript:` URLs leave it as it is).
 */
class InternalWebView(context: Context) : WebView(context) {

    var currentUrl: String = ""
        private set

    override fun loadUrl(url: String) {
        if (!url.startsWith("javascript:")) currentUrl = url
        super.loadUrl(url)
    }
}
