package com.rensatec.cellscore.web.plugin

import com.rensatec.androidtoolkit.plugin.Plugin

/**
 * A PluginFactory with a provider for each plugin id; each plugin is made on its first use.
 */
fun pluginFactoryOf(vararg plugins: Pair<String, () -> Plugin>): PluginFactory =
    PluginFactory().apply { plugins.forEach { (id, provider) -> add(id, provider) } }
