/*
 * In this contract for pack handlers, match accepts a request whose authority equals the page's
 * and whose path starts with path; handle serves it or returns null.
 */
package com.rensatec.cellscore.web.client.handler

import android.net.Uri
import android.webkit.WebResourceResponse

internal interface PackHandler {

    val path: String

    fun match(web: String, uri: Uri): Boolean {
        return Uri.parse(web).authority == uri.authority
                && uri.path?.startsWith(path) == true
    }

    fun handle(uri: Uri): WebResourceResponse?

}
