/*
 * Resolves the HTML entry URL for the WebView and builds the javascript: template used to post
 * messages into the page.
 */
package com.rensatec.cellscore.helper

import com.rensatec.cellscore.web.data.configutation.WebConfiguration

private  const val TARGET_CELLS = "cellsNativePlugin"
const val HTTPS_PROTOCOL = "https://"
const val INDEX = "${HTTPS_PROTOCOL}appassets.androidplatform.net/assets/www/index.html"

fun getHtmlIndex(webConfiguration: WebConfiguration?, runtimeIndex: String?): String {
    // A runtime index takes priority over the configuration URL. When both are null, INDEX is
    // used.
    val index = runtimeIndex ?: webConfiguration?.url
    // Whitespace-only values such as "  " also fall back to INDEX.
    return if (index.isNullOrEmpty() || index.isBlank()) {
        INDEX
    } else {
        require(
            index.startsWith(
                "https://",
                true
            ),
        ) {
            " FORBIDDEN: File or Http protocols are not supported anymore to be used in asset loading.\n            Html Index must be specified using HTTPS protocol, use https://appassets.androidplatform.net/assets/www/index.html instead.\n            If no index is specified, Cells-Native-Core will use https://appassets.androidplatform.net/assets/www/index.html protocol by default"
        }

        index
    }
}

/**
 * The %s placeholder is left unfilled for the message payload. The target argument is the URL with
 * TARGET_CELLS appended.
 */
fun createPostMessageFunction(url: String) = "javascript:window.postMessage('%s','$url$TARGET_CELLS')"
