/*
 * Holds feature-flag states by name and broadcasts changes on a PublishSubject. It also keeps the
 * view models registered for each page, so sendFlags can push the current flags to all of them.
 * setFlags replaces the whole map and setFlag updates one entry, and both emit afterwards.
 * Subscribers see only emissions made after they subscribe.
 */
package com.rensatec.cellscore.featureflag

import com.rensatec.cells.component.kit.featureflag.FlagState
import com.rensatec.cells.componentkit.ViewModel
import com.rensatec.cellscore.web.data.component.FeatureFlag

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal class FeatureFlagManager : CoroutineScope by MainScope() {

    val flags = mutableMapOf<String, FlagState>()
    private val flagChannel = PublishSubject.create<Map<String, FlagState>>()
    /**
     * One list per page id. Adding the same id again replaces the earlier list.
     */
    private val components = mutableMapOf<String, List<ViewModel<*>>>()

    fun addComponents(pageId: String, components: List<ViewModel<*>>) {
        this.components[pageId] = components
    }

    fun removeComponents(pageId: String): List<ViewModel<*>>? {
        return components.remove(pageId)
    }

    fun setFlags(flags: Map<String, FlagState>) {
        this.flags.clear()
        this.flags.putAll(flags)
        // Emits the caller's map rather than the internal copy.
        flagChannel.onNext(flags)
    }

    fun setFlag(name: String, value: FlagState) {
        flags[name] = value
        // Emits the internal map object itself, not a snapshot of it.
        flagChannel.onNext(this.flags)
    }

    fun getFlag(name: String): FlagState? {
        return flags[name]
    }

    fun onFlags(): PublishSubject<Map<String, FlagState>> {
        return flagChannel
    }

    internal fun computeFlag(featureFlag: FeatureFlag): FlagState {
        // Falls back to the flag's default when no state is stored under its appId, so an empty
        // map always yields the default.
        return flags[featureFlag.appId] ?: featureFlag.default
    }

    internal fun sendFlags() {
        // Every component on every page gets the converted map, which is rebuilt for each
        // component.
        components.forEach { (_, components) ->
            components.forEach { component ->
                component.applyFlags(flags.mapValues { (_, flag) -> flag.toNewFlagStage() })
            }
        }
    }
}
