/*
 * Runs page plugin requests on the caller's thread. It looks the plugin up in the factory and
 * initializes it once with a container of shared resources. It then executes the action with a
 * callback that wraps each result in a reply and sends it through the WebApp's cells manager. The
 * activity container, thread pool and set of initialized plugins are shared by every plugin of
 * this bridge.
 */
package com.rensatec.cellscore.web.plugin

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rensatec.androidtoolkit.optional.Optional
import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.component.ActivityContainer
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer
import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cellscore.web.WebApp
import com.rensatec.cellscore.web.plugin.model.PluginRequestDTO

import java.util.concurrent.Executors

/**
 * Runs a page's plugin command and posts each reply back to the page as
 * `{"id", "pluginId", "actionId", "result": {"code", "payload"}}`. A plugin is initialized on its
 * first command; its own events go to the page as the PostMessenger writes them.
 */
internal class PluginBridge(
    private val app: Application,
    private val factory: PluginFactory,
    private val webApp: WebApp
) {

    private val activities = ActivityContainer(app)
    /**
     * Created at the first initialization and shared by every plugin; a cached pool makes threads
     * as needed.
     */
    private val threadPool by lazy { Executors.newCachedThreadPool() }
    /**
     * Holds plugin objects already initialized; membership is by the object, so each instance is
     * initialized only on its first command.
     */
    private val initialized = mutableSetOf<Plugin>()

    fun run(request: PluginRequestDTO) {
        val callback = CommandCallback { result -> webApp.cellsManager.send(reply(request, result)) }
        // A request without pluginId, or one the factory gives no plugin for, gets
        // ErrorNotAvailable through the same reply path.
        val plugin = request.pluginId?.let { factory.get(it) }
        if (plugin == null) {
            callback.sendError(Errors.ErrorNotAvailable)
            return
        }
        // add returns true only on first insertion, so this block runs once per plugin instance.
        if (initialized.add(plugin)) {
            val messenger = PostMessenger(plugin.getId())
            // The plugin's own messages go to the page as written, without the reply wrapper.
            messenger.setListener { message -> webApp.cellsManager.send(message) }
            plugin.initialize(PluginComponentContainer(
                app, activities, threadPool, Handler(Looper.getMainLooper()),
                Optional.of<WebView>(webApp.webView), messenger
            ))
        }
        // A missing payload or a JSON null is passed as null; any other payload is passed as its
        // JSON text, e.g. {"a":1}.
        val payload = request.payload?.takeUnless { it is JsonNull }?.toString()
        plugin.execute(request.actionId, payload, callback)
    }

    /**
     * The result must be JSON text, since it is parsed and embedded as a value. Example: id "7",
     * plugin "p1", action "open", result {"code":0} gives
     * {"id":"7","pluginId":"p1","actionId":"open","result":{"code":0}}.
     */
    private fun reply(request: PluginRequestDTO, result: String): String = JsonObject().apply {
        addProperty("id", request.id)
        addProperty("pluginId", request.pluginId)
        addProperty("actionId", request.actionId)
        add("result", JsonParser.parseString(result))
    }.toString()
}
