/*
 * Registry that creates plugins lazily from id-keyed providers and caches each created instance.
 * remove and replace clear the cached entry, so the next get runs the current provider.
 */
package com.rensatec.cellscore.web.plugin

import com.rensatec.androidtoolkit.plugin.Plugin

open class PluginFactory {

    private val providers = mutableMapOf<String, () -> Plugin>()
    private val cache = mutableMapOf<String, Plugin>()

    fun add(id: String, provider: () -> Plugin) {
        providers.put(id, provider)
    }

    fun add(vararg plugins: Pair<String, Plugin>) {
        plugins.forEach { (pluginId, plugin) ->
            providers[pluginId] = { plugin }
        }
    }

    fun get(id: String): Plugin? {
        // The cache is checked first, and a provider runs only on a miss. An unknown id returns
        // null and caches nothing.
        return cache[id] ?: providers[id]?.invoke()?.also { cache[id] = it }
    }

    fun list(): Set<String> {
        // Returns the map's live key view, so later registrations and removals show through it.
        return providers.keys
    }

    fun contains(id: String): Boolean {
        return providers.containsKey(id)
    }

    fun remove(id: String) {
        providers.remove(id)
        cache.remove(id)
    }

    fun replace(id: String, provider: () -> Plugin) {
        providers.put(id, provider)
        cache.remove(id)
    }
}
