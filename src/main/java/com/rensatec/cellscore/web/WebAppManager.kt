/*
 * Holds WebApp instances by id and tracks the current one. With multiWebView off, a single
 * "default" app is built at construction and createWebApp changes nothing. With it on, apps are
 * built on the first request for each id, and a null id maps to "default".
 */
package com.rensatec.cellscore.web

import android.content.Context

import com.rensatec.cellscore.web.component.InternalWebView

internal class WebAppManager(context: Context, private val multiWebView: Boolean) {

    private var currentWebId = "default"
    private val webApps = mutableMapOf<String, WebApp>()

    init {
        if (!multiWebView) webApps["default"] = WebApp(context, "default")
    }

    fun createWebApp(context: Context, id: String?) {

        val webId = id ?: "default"

        // In single web view mode the default web app is always the current one
        if(multiWebView) {
            if (!webApps.containsKey(webId)) webApps[webId] = WebApp(context, webId)
            currentWebId = webId
        }

    }

    /**
     * In multi mode the map is empty until createWebApp runs, so this fails on !! if called first.
     */
    fun current(): WebApp = webApps[currentWebId]!!

    fun currentWebView(): InternalWebView {
        return webApps[currentWebId]!!.webView
    }


}
