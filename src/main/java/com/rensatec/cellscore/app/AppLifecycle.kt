/*
 * Wires the web app into the Application once Builder.create runs: one WebAppManager supplies the
 * web view to the configurator and plugin bridge, start registers the WebController and configures
 * reactions before observing messages, and the last created instance is kept so webView() can
 * reach its web view.
 */
package com.rensatec.cellscore.app

import android.app.Application

import com.rensatec.cellscore.reactor.PageReactionManager
import com.rensatec.cellscore.reactor.Reactions
import com.rensatec.cellscore.web.WebAppManager
import com.rensatec.cellscore.web.WebController
import com.rensatec.cellscore.web.component.InternalWebView
import com.rensatec.cellscore.web.data.CellsMessage
import com.rensatec.cellscore.web.data.configutation.WebConfiguration
import com.rensatec.cellscore.web.plugin.PluginBridge
import com.rensatec.cellscore.web.plugin.PluginFactory

/**
 * Starts the web app inside the Application: makes the shared web view and loads the page,
 * registers the web controller, configures the reactions, and carries each page message to its
 * channel's reactions or to its plugin.
 */
class AppLifecycle private constructor(
    app: Application,
    private val reactionManager: PageReactionManager,
    webViewBuilder: WebViewBuilder,
    pluginFactory: PluginFactory
) {

    private val webAppManager = WebAppManager(app, false)
    /**
     * The configurator and the plugin bridge both take webAppManager.current(), so they work on
     * one web app.
     */
    private val configurator = WebViewConfigurator(webAppManager.current(), webViewBuilder, WebConfiguration())
    private val plugins = PluginBridge(app, pluginFactory, webAppManager.current())

    private fun start() {
        ComponentManager.add(WebController.ID, WebController(webAppManager.current()))
        // Reactions are configured before observing starts, so they are in place before the first
        // routed message.
        reactionManager.configure()
        // Channel messages go to the reactions of the channel named in the message, with its
        // payload; plugin messages go to the plugin bridge as a request.
        configurator.observe { message ->
            when (message) {
                is CellsMessage.Channel -> Reactions.emit(Reactions.channel(message.name), message.payload)
                is CellsMessage.Plugin -> plugins.run(message.request)
            }
        }
    }

    class Builder {
        private var app: Application? = null
        private var reactionManager = PageReactionManager()
        private var webViewBuilder = WebViewBuilder()
        private var pluginFactory = PluginFactory()

        fun app(app: Application): Builder = apply { this.app = app }

        fun reactionManager(reactionManager: PageReactionManager): Builder =
            apply { this.reactionManager = reactionManager }

        fun webView(webViewBuilder: WebViewBuilder): Builder = apply { this.webViewBuilder = webViewBuilder }

        fun pluginFactory(pluginFactory: PluginFactory): Builder = apply { this.pluginFactory = pluginFactory }

        fun create(): AppLifecycle {
            // Only the app is required; a missing one throws IllegalArgumentException, and every
            // other part falls back to a new default instance.
            val application = requireNotNull(app) { "AppLifecycle.Builder needs the app" }
            return AppLifecycle(application, reactionManager, webViewBuilder, pluginFactory).also {
                // current is set before start, so webView() already answers while start runs; each
                // create replaces the previous instance.
                current = it
                it.start()
            }
        }
    }

    companion object {
        private var current: AppLifecycle? = null

        /**
         * Throws IllegalStateException until a Builder has created an instance.
         */
        internal fun webView(): InternalWebView =
            checkNotNull(current) { "AppLifecycle.Builder().create() has not run" }.webAppManager.currentWebView()
    }
}
