/*
 * Holds the welcome pager's configuration: modes, pages and the chosen mode name, exposed as
 * LiveData and mirrored in plain lists for computation. pagesToShow picks between three cases.
 * With pages and no modes, every page is shown. While data is missing, or while several modes
 * await a choice, nothing is shown. Otherwise the chosen mode's page ids are resolved against the
 * page list. getCount and getPage add two wrap-around entries so the pager can loop. A mode's own
 * movement settings override the global ones.
 */
package com.rensatec.component.ui.welcome.pager

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData

import com.rensatec.cells.component.kit.ui.viewmodel.ViewModel
import com.rensatec.component.ui.welcome.exception.DuplicatedPageIdException
import com.rensatec.component.ui.welcome.exception.ModeNotFoundException
import com.rensatec.component.ui.welcome.exception.PageNotFoundException

class WelcomePagerViewModel(application: Application) : ViewModel(application) {

    private val tag = javaClass.simpleName
    private val modes: MutableList<Mode> = mutableListOf()
    private val pages: MutableList<Page> = mutableListOf()

    private var autoMovement = false
    private var movementDelay = 0L

    private val _pageList = newProperty<List<Page>>(PAGE_LIST)
    internal val pageList: LiveData<List<Page>>
        get() = _pageList

    private val _modeList = newProperty<List<Mode>>(MODE_LIST)
    internal val modeList: LiveData<List<Mode>>
        get() = _modeList

    private val _currentMode = newProperty<String>(CURRENT_MODE)
    internal val currentMode: LiveData<String>
        get() = _currentMode

    /**
     * These global values apply only when no current mode is resolved.
     */
    internal fun setupGlobalConfig(autoMovement: Boolean, movementDelay: Long) {
        this.autoMovement = autoMovement
        this.movementDelay = movementDelay
    }

    internal fun setPageList(list: List<Page>) {
        pages.clear()
        pages.addAll(list)

        _pageList.value = list
    }

    internal fun setModeList(list: List<Mode>) {
        modes.clear()
        modes.addAll(list)

        _modeList.value = list

        // A lone mode is selected automatically, so callers never need to call setMode for it.
        if (modes.size == 1) {
            _currentMode.value = list[0].name
        }
    }

    internal fun setMode(mode: String) {
        if (_currentMode.value != null) {
            Log.e(tag, "The component has already been set up.")
            return
        }
        _currentMode.value = mode
    }

    internal fun shouldMove(): Boolean {
        // Uses the resolved mode's value and falls back to the global flag when no mode is found
        // or the mode carries none; delay below follows the same rule.
        return getCurrentMode()?.autoMovement ?: autoMovement
    }

    internal fun delay(): Long {
        return getCurrentMode()?.movementDelay ?: movementDelay
    }

    companion object {
        const val PAGE_LIST = "pageList"
        const val CURRENT_MODE = "currentMode"
        const val MODE_LIST = "modeList"
    }

    /**
     * For example, pages [a,b] with no modes and no chosen mode give [a,b]. The same pages with
     * two modes and none chosen give an empty list.
     */
    internal fun pagesToShow(): List<Page> {
        return when {
            usesBasicWorkFlow() -> pages
            modesNotInitializedYet() || waitingForModeToUse() -> emptyList()
            else -> pagesFromMode()
        }
    }

    private fun pagesFromMode(): List<Page> {
        // Throws when the chosen name matches no configured mode.
        val mode = getCurrentMode() ?: throw ModeNotFoundException("${_currentMode.value} mode not found in the configuration JSON")
        return pages.of(mode)
    }

    private fun getCurrentMode(): Mode? {
        // With one mode, that mode is used whatever name was set.
        return if (modes.size == 1) {
            modes[0]
        } else {
            _currentMode.value?.let { currentMode ->
                modes.firstOrNull { it.name == currentMode }
            }
        }
    }

    private fun waitingForModeToUse() =
            modes.size > 1 && _currentMode.value == null

    private fun modesNotInitializedYet() =
            !usesBasicWorkFlow() && (pages.isEmpty() || modes.isEmpty())

    private fun usesBasicWorkFlow() =
            pages.isNotEmpty() && modes.isEmpty() && _currentMode.value == null

    private fun List<Page>.of(mode: Mode): List<Page> {
        // Output order follows the mode's id list. Map keys are unique, so a repeated id in that
        // list yields only one page.
        return mode.pages.associateWith { pageId ->
            this.filter { pageId == it.id }
        }.verifyPageSingularity()
    }

    private fun Map<String, List<Page>>.verifyPageSingularity(): List<Page> {
        fun Map.Entry<String, List<Page>>.singlePagePerIdentifier(): Page {
            return when {
                // Every id must match exactly one page; both zero matches and several matches
                // throw.
                value.size > 1 -> throw DuplicatedPageIdException("Page ID $key defined in ${value.size} pages")
                value.isEmpty() -> throw PageNotFoundException("Page ID $key not found in the configuration JSON")
                else -> value.first()
            }
        }

        return map { it.singlePagePerIdentifier() }
    }

    internal fun getCount(): Int {
        return pagesToShow().run {
            // Adds two slots for the wrap-around copies, so 3 pages give 5 and 0 pages give 0.
            takeIf { isEmpty().not() }?.size?.plus(2) ?: size
        }
    }

    internal fun getPage(position: Int): Page {
        val pages = pagesToShow()
        val modPages = getCount()
        if (modPages <= 1) return pages[position]
        // Positions 0 and count - 1 are the wrap-around copies of the last and first pages
        return when (position) {
            0 -> pages.last()
            modPages - 1 -> pages.first()
            else -> pages[position - 1]
        }
    }
}
