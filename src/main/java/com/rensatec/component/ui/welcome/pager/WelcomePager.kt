/*
 * A vertical LinearLayout that inflates a page indicator and a view pager, hands both one shared
 * WelcomePagerViewModel, and advances pages on a timer. Callers pass configuration as lists of
 * maps through setupModes and setupPages, and pick a mode with setMode. The view model decides
 * which pages appear, whether they auto-advance and after what delay. A single Runnable is posted
 * on this view's queue, and every page selection cancels it and posts it again, so the delay
 * restarts from the latest selection.
 */
package com.rensatec.component.ui.welcome.pager

import android.content.Context
import android.os.Build.VERSION_CODES
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.viewpager.widget.PagerAdapter

import com.rensatec.cellscore.app.CellsViewModelProviders
import com.rensatec.component.ui.welcome.R

/**
 * Wrapping the incoming context gives the inflated children and obtainStyledAttributes the
 * component's default theme; each access builds a new wrapper.
 */
private val Context.withDefaultStyle: ContextThemeWrapper
    get() {
        return ContextThemeWrapper(this, R.style.Theme_Component_WelcomePager)
    }

/**
 * PUBLIC API
 */
class WelcomePager : LinearLayout {

    private val tag = javaClass.simpleName
    private val viewModel: WelcomePagerViewModel
    /**
     * One shared instance is kept because removeCallbacks matches by identity; a fresh lambda on
     * every post could never be cancelled.
     */
    private val scheduledMovement = Runnable { moveToNextPage() }

    constructor(context: Context) : super(context.withDefaultStyle) {
        orientation = VERTICAL
        inflate(this.context, R.layout.content_welcome_pager, this)
        // By this point the View constructor has already read the id from attrs when they were
        // given, so the view model is obtained only after that id exists.
        viewModel = CellsViewModelProviders.of(id, this.context, WelcomePagerViewModel::class.java)
        findViewById<PageIndicator>(R.id.pageIndicator).initialize(viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).initialize(viewModel)
        WelcomePagerDynamicPropertyBinder.bind(this, viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).setOnSelectPageListener { onPageSelected(it) }
    }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context.withDefaultStyle, attrs) {
        orientation = VERTICAL
        inflate(this.context, R.layout.content_welcome_pager, this)
        viewModel = CellsViewModelProviders.of(id, this.context, WelcomePagerViewModel::class.java)
        findViewById<PageIndicator>(R.id.pageIndicator).initialize(viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).initialize(viewModel)
        WelcomePagerDynamicPropertyBinder.bind(this, viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).setOnSelectPageListener { onPageSelected(it) }
        // This must run before postInit, because scheduling reads shouldMove and delay, and those
        // fall back to the global config stored here.
        initAttrs(context.withDefaultStyle, attrs)
        postInit()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context.withDefaultStyle, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(this.context, R.layout.content_welcome_pager, this)
        viewModel = CellsViewModelProviders.of(id, this.context, WelcomePagerViewModel::class.java)
        findViewById<PageIndicator>(R.id.pageIndicator).initialize(viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).initialize(viewModel)
        WelcomePagerDynamicPropertyBinder.bind(this, viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).setOnSelectPageListener { onPageSelected(it) }
        initAttrs(context.withDefaultStyle, attrs, defStyleAttr)
        postInit()
    }

    @RequiresApi(VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context.withDefaultStyle, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
        inflate(this.context, R.layout.content_welcome_pager, this)
        viewModel = CellsViewModelProviders.of(id, this.context, WelcomePagerViewModel::class.java)
        findViewById<PageIndicator>(R.id.pageIndicator).initialize(viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).initialize(viewModel)
        WelcomePagerDynamicPropertyBinder.bind(this, viewModel)
        findViewById<WelcomeViewPager>(R.id.viewPager).setOnSelectPageListener { onPageSelected(it) }
        initAttrs(context.withDefaultStyle, attrs, defStyleAttr, defStyleRes)
        postInit()
    }

    /**
     * Each map becomes a Mode. When the list holds exactly one mode, the view model selects it at
     * once, so a later setMode call is rejected.
     */
    fun setupModes(modeList: List<Map<String, Any>>) {
        viewModel.setModeList(modeList.map { Mode(it) })
    }

    fun setupPages(pagesList: List<Map<String, Any>>) {
        viewModel.setPageList(pagesList.map { Page(it) })
    }

    private fun postInit() {
        scheduleMovement()
    }

    /**
     * Both attributes default to false and 0. The delay is read as an integer and passed on in
     * milliseconds to postDelayed, so a value of 3000 waits three seconds between moves.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttrs: Int = 0,
                          defStyleRes: Int = 0) {
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WelcomePager, defStyleAttrs, defStyleRes)
        val autoMoveCarrusel = typedArray.getBoolean(R.styleable.WelcomePager_welcomePager_autoMovement, false)
        val autoMoveCarruselDelay = typedArray.getInteger(R.styleable.WelcomePager_welcomePager_movementDelay, 0)
        viewModel.setupGlobalConfig(autoMoveCarrusel, autoMoveCarruselDelay.toLong())
        // The TypedArray is recycled only after both values have been copied into the view model.
        typedArray.recycle()
    }

    /**
     * The selected position is mirrored to the indicator. The pending move is then cancelled
     * before a new one is posted, so at most one move is queued.
     */
    private fun onPageSelected(it: Int) {
        findViewById<PageIndicator>(R.id.pageIndicator).selectedPage = it
        cancelScheduledMovement()
        scheduleMovement()
    }

    private fun cancelScheduledMovement() {
        fun Runnable.cancel() {
            // View.removeCallbacks drops every pending post of this Runnable from the view's
            // queue.
            removeCallbacks(this)
        }

        scheduledMovement.cancel()
    }

    private fun scheduleMovement() {
        // Nothing is posted when shouldMove is false, which stops the chain until the next page
        // selection re-evaluates it.
        fun Runnable.executeAfterIfShould(delay: Long) {
            if (viewModel.shouldMove()) {
                postDelayed(this, delay)
            }
        }

        scheduledMovement.executeAfterIfShould(viewModel.delay())
    }

    private fun moveToNextPage() {
        fun PagerAdapter.isEmpty() = count == 0

        // With no pages the method returns without rescheduling, so automatic movement stops
        // rather than looping on an empty adapter.
        if (findViewById<WelcomeViewPager>(R.id.viewPager).adapter.isEmpty()) {
            return
        }

        findViewById<WelcomeViewPager>(R.id.viewPager).moveToNextItem()
        // Each move schedules the next one, keeping the carousel cycling while shouldMove stays
        // true.
        scheduleMovement()
    }

    fun setMode(mode: String) {
        // The mode can be chosen only once, and a single-mode list has already chosen one.
        if (viewModel.currentMode.value != null) {
            Log.e(tag, "The component has already been set up.")
            return
        }
        viewModel.setMode(mode)
        // The pager jumps to item 0 without animation. Calling onPageSelected(0) directly then
        // updates the indicator and restarts the timer for the new mode.
        findViewById<WelcomeViewPager>(R.id.viewPager).setCurrentItem(0, false)
        onPageSelected(0)
    }
}
