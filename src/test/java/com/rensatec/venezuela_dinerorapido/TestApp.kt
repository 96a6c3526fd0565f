package com.rensatec.venezuela_dinerorapido

import android.app.Application
import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.cellscore.app.AppLifecycle
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.app.WebViewBuilder
import com.rensatec.cellscore.reactor.PageReactionManager
import com.rensatec.cellscore.web.plugin.pluginFactoryOf
import com.rensatec.venezuela_dinerorapido.component.Router
import com.rensatec.venezuela_dinerorapido.module.splash.HomePageReaction

// TEMPORARY: App's runtime part, until App compiles
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val rm = PageReactionManager().apply { addGlobal("app", ::AppReactor); add("home", ::HomePageReaction) }
        ComponentManager.add("router", Router())
        AppLifecycle.Builder().app(this).reactionManager(rm).webView(WebViewBuilder().webDebugging(false))
            .pluginFactory(pluginFactoryOf("Echo" to { EchoPlugin() })).create()
    }
}

class EchoPlugin : Plugin() {
    override fun getId() = "Echo"
    override fun createCommandFactory() = CommandFactory().apply {
        addCommandProvider("echo") { object : AbstractCommand<Map<*, *>>(Map::class.java) {
            override fun execute(params: Map<*, *>?, callback: CommandCallback) { callback.sendEvent(params.toString()) }
        } }
    }
}
