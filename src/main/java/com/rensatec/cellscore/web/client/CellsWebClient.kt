/*
 * Serves local files to the web view and marks pages once they load. Each request first goes to a
 * WebViewAssetLoader that maps /assets/ to app assets and /public/ to a cache folder. If that
 * yields no data, the pack handlers whose host and path match the page are tried in order. Pack
 * handlers come from the Play asset pack locations known at construction and from packs reported
 * complete afterwards, so the list can grow while requests read it. Responses for URLs ending in
 * js get a JavaScript mime type.
 */
package com.rensatec.cellscore.web.client

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.rensatec.cellscore.extension.createDir
import com.rensatec.cellscore.web.client.handler.AssetPackHandler
import com.rensatec.cellscore.web.client.handler.PackHandler
import com.rensatec.cellscore.web.component.InternalWebView
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.model.AssetPackStatus

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

open class CellsWebClient(
    private val context: Context,
    private val debugEnable: Boolean
) : WebViewClient() {

    private val assetLoader: WebViewAssetLoader
    /**
     * Copy-on-write, so the pack listener can append while a request is filtering the list.
     */
    private val assetPackLoader: MutableList<PackHandler> = CopyOnWriteArrayList()

    init {
        val builder = WebViewAssetLoader.Builder()
        builder.addPathHandler(
            "/assets/",
            WebViewAssetLoader.AssetsPathHandler(context)
        )
        // /public/ is registered only when the cache directory could be created.
        createWebPublicDirectory(context)?.let {
            builder.addPathHandler(
                "/public/",
                WebViewAssetLoader.InternalStoragePathHandler(context, it)
            )
        }
        assetLoader = builder.build()

        val assetPackManager = AssetPackManagerFactory.getInstance(this.context)
        val locations: Collection<String?> = assetPackManager.packLocations.map { it.value.assetsPath() }
        locations.filterNotNull().forEach {
            assetPackLoader.add(
                AssetPackHandler(
                    this.context,
                    File(it)
                )
            )
        }

        // Packs that finish downloading later are added as they complete
        assetPackManager.registerListener { state ->
            if (state.status() == AssetPackStatus.COMPLETED) {
                val loc = assetPackManager.getPackLocation(state.name())?.assetsPath()
                if (loc != null) {
                    assetPackLoader.add(
                        AssetPackHandler(
                            this.context,
                            File(loc)
                        )
                    )
                }
            }
        }

    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        // Marks the root element with the SDK level, e.g. isAndroid="33" on API 33, so page code
        // can read it.
        view.evaluateJavascript(
            String.format("window.document.documentElement.setAttribute('isAndroid', %s);", Build.VERSION.SDK_INT),
            null
        )
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (debugEnable) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // This is null when no loader path matches. A response with null data means the path
        // matched but no file was found there.
        var response = assetLoader.shouldInterceptRequest(request.url)

        // Only InternalWebView exposes currentUrl, which pack matching compares against.
        if (response?.data == null && view is InternalWebView) {

            val handlers = assetPackLoader.filter { it.match(view.currentUrl, request.url) }

            // Matching handlers are tried in turn; the first one that holds the file answers.
            response = handlers.firstNotNullOfOrNull { it.handle(request.url) }

        }

        // E.g. /assets/app.js gets text/javascript, whichever source served it.
        if (response != null && request.url.toString().endsWith("js", ignoreCase = true)) {
            response.mimeType = "text/javascript"
        }

        return response
    }

    /**
     * Returns null when createDir reports failure.
     */
    private fun createWebPublicDirectory(context: Context): File? {
        val rootDir = File(context.cacheDir, "cells_plugin")
        return if (createDir(rootDir)) rootDir else null
    }

}
