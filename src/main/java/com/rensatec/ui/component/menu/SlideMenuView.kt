/*
 * Turns itself into the content of a sliding drawer and keeps a second view, holding a header, a
 * recycler list of items, a footer and a shadow overlay, as the drawer's menu. Children added
 * after inflation are moved into the draggable content area. Setters and config methods assign
 * observable properties, and each change handler redraws the matching part of the menu. Open,
 * close and lock requests go to the view model, and LiveData observers feed its values back into
 * toggle and lock, which drive the drawer, the close layer's clickability and the accessibility
 * mode. Margin and shadow fixes are posted so they read bounds after layout.
 */
package com.rensatec.ui.component.menu

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.rensatec.cells.component.kit.ui.helper.ContextHelper
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cells.component.kit.ui.helper.UnitHelper
import com.rensatec.cellscore.app.CellsViewModelProviders
import com.rensatec.cellswidgets.CellsTextView
import com.rensatec.ui.component.menu.extensions.getActivity
import com.rensatec.ui.component.menu.extensions.setMargin
import com.rensatec.ui.component.menu.extensions.toProperty
import com.rensatec.ui.component.menu.model.HeaderMenuItem
import com.rensatec.ui.component.menu.model.MenuItem
import com.rensatec.ui.component.menu.view.SavedState
import com.rensatec.ui.component.menu.view.recycler.MenuRecyclerAdapter
import com.rensatec.ui.component.menu.view.recycler.MenuRecyclerView
import com.rensatec.ui.component.menu.view.recycler.item.HeaderMenuItemView
import com.rensatec.ui.component.menu.view.recycler.item.MenuItemView
import com.rensatec.ui.component.menu.view.recycler.item.ShadowView
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import com.yarolegovich.slidingrootnav.callback.DragStateListener
import kotlin.properties.Delegates

/**
 * Registers itself as the drawer's drag listener in initSlideMenu, so drag ends report back
 * through onDragEnd.
 */
class SlideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), DragStateListener {

    companion object {
        /**
         * Used both as the root view scale of the drawer and as the share of screen width the
         * content moves when computing the drag distance.
         */
        private const val SCALE_FACTOR = 0.67f
        /**
         * Share of screen width treated as still showing content while open; it widens item
         * padding and shortens the drag distance.
         */
        private const val VISIBLE_FACTOR = 0.2f

        /**
         * With attributes, reads cellsMenuStyle and falls back to R.style.MenuStyle when it is not
         * set; with no attributes the context is returned unwrapped, so no menu theme is applied.
         */
        private fun wrapContext(context: Context, attrs: AttributeSet?): Context {
            return attrs?.let {
                val styledAttributes = context.obtainStyledAttributes(it, intArrayOf(R.attr.cellsMenuStyle), 0, 0)
                val themeResId = styledAttributes.getResourceId(0, R.style.MenuStyle)
                styledAttributes.recycle()
                ContextThemeWrapper(context, themeResId)
            } ?: context
        }
    }

    private lateinit var slidingRootNav: SlidingRootNav
    /**
     * Keyed by this view's id and context, so the instance depends on the id held at construction.
     */
    internal val viewModel: SlideMenuViewModel = CellsViewModelProviders.of(getId(), getContext(), SlideMenuViewModel::class.java)
    /**
     * Stays LEFT unless initAttrs reads another value, and initAttrs runs before initSlideMenu
     * reads it for the gravity.
     */
    private var menuPosition = Position.LEFT
    /**
     * Both paddings are set once in initAttrs and stay 0 when the view is built without
     * attributes.
     */
    private var itemPaddingLeft = 0
    private var itemPaddingRight = 0

    /**
     * Delegates.observable runs the handler on every assignment, even when the value is unchanged,
     * so each set re-pushes the state to adapter, header and footer.
     */
    var state: String? by Delegates.observable<String?>(null) { _, _, _ -> setupState() }
    var headerItem: HeaderMenuItem? by Delegates.observable<HeaderMenuItem?>(null) { _, _, _ -> invalidateHeaderView() }
    var items: List<MenuItem> by Delegates.observable(emptyList()) { _, _, _ -> invalidateItemsView() }
    var footerItem: MenuItem? by Delegates.observable<MenuItem?>(null) { _, _, _ -> invalidateFooterView() }
    /**
     * Number of leading list rows the shadow view covers; 0 or less collapses the shadow.
     */
    var shadowItemsCount: Int by Delegates.observable(0) { _, _, _ -> invalidateShadowView() }
    var closeAccessibilityLabel: String? by Delegates.observable<String?>(null) { _, _, _ -> overrideCloseAccessibilityLabel() }

    /**
     * Attributes must be read before the drawer and the paddings are set up; the binder and
     * observers come last because their callbacks use slidingRootNav and the inflated views.
     */
    init {
        val wrappedContext = wrapContext(context, attrs)
        // The inflated root goes through addView before draggableLayout is in the tree, so it
        // stays a direct child of this view.
        inflate(wrappedContext, R.layout.view_slide_menu, this)
        initAttrs(wrappedContext, attrs)
        initSlideMenu(wrappedContext)
        initClickableView()
        initHeader()
        initRecyclerView()
        initFooter()
        initAccessibility()
        SlideMenuViewDynamicPropertyBinder.bind(this, viewModel)
        setupObservables()
    }

    /**
     * Only the open flag is saved, read from the view model's toggle value; a null value is saved
     * as closed.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState.create(super.onSaveInstanceState())
        savedState.isMenuOpened = viewModel.observableToggle.value ?: false
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // The open flag is re-applied through the view model, whose observer then opens or
            // closes the drawer.
            viewModel.toggle(state.isMenuOpened, true)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Once draggableLayout exists, every child other than a SlidingRootNav is placed inside it at
     * the same index and params, so content declared in XML ends up in the draggable area.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (findViewById<FrameLayout>(R.id.draggableLayout) != null && child !is SlidingRootNav) {
            findViewById<FrameLayout>(R.id.draggableLayout).addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun onDragStart() {
    }

    /**
     * The callback's flag is not used; isOpen() is asked instead.
     */
    override fun onDragEnd(isMenuOpened: Boolean) {
        viewModel.onDragEnd(isOpen())
    }

    /* Public methods */

    fun setCloseAccessibilityLabel(labelI18n: Map<String, String>?) {
        // The i18n map is turned into a property and resolved to one string; the property's
        // handler then puts it on the close layer's contentDescription.
        closeAccessibilityLabel = PropertiesHelper.loadString(context, labelI18n.toProperty())
    }

    fun setMenuItemsConfig(itemsConfig: List<Map<String, Any>>) {
        // Builds one MenuItem per map and replaces the whole list, which redraws the recycler.
        items = itemsConfig.map { MenuItem.Builder(context).configuration(it).build() }
    }

    fun setHeaderItemConfig(headerConfig: Map<String, Any>) {
        headerItem = HeaderMenuItem.Builder(context).configuration(headerConfig).build()
    }

    fun setShadowedItemConfig(shadowedItemsCount: Double) {
        // toInt truncates toward zero, so 2.9 gives 2 and -0.5 gives 0.
        shadowItemsCount = shadowedItemsCount.toInt()
    }

    fun setFooterItemConfig(footerConfig: Map<String, Any>) {
        footerItem = MenuItem.Builder(context).configuration(footerConfig).build()
    }

    fun isOpen(): Boolean {
        // Open only when drag progress is exactly 1f; a partly dragged menu counts as closed.
        return slidingRootNav.layout.dragProgress == 1f
    }

    fun open() {
        // Goes through the view model; the toggle observer then opens the drawer and switches
        // accessibility to menu mode.
        viewModel.toggle(true)
    }

    fun close() {
        viewModel.toggle(false)
    }

    fun lock() {
        // The lock observer passes the value on to slidingRootNav.isMenuLocked.
        viewModel.lock(true)
    }

    fun unlock() {
        viewModel.lock(false)
    }

    fun checkItem(index: Int) {
        // When the adapter reports the check took effect, the header is unchecked so header and
        // list never both show as checked.
        if (findViewById<MenuRecyclerView>(R.id.recyclerView).adapter.checkItem(index)) {
            findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).isChecked = false
        }
    }

    fun clearFeaturedItems() {
        findViewById<MenuRecyclerView>(R.id.recyclerView).adapter.cleanFeaturedItems()
    }

    fun featureItem(index: Int, enable: Boolean) {
        findViewById<MenuRecyclerView>(R.id.recyclerView).adapter.featureItem(index, enable)
    }

    fun cleanCheckedItems() {
        // Passes -1 to the adapter; the header's click handler calls this after checking the
        // header.
        findViewById<MenuRecyclerView>(R.id.recyclerView).adapter.cleanAndCheckItem(-1)
    }

    /* Internal methods */

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without attributes, position stays LEFT and both paddings stay 0.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.Menu, 0, 0)

            // The current position's id is the default, and fromId maps unknown ids to LEFT.
            val menuPositionId = a.getInt(R.styleable.Menu_cellsMenu_menuPosition, menuPosition.id)
            menuPosition = Position.fromId(menuPositionId)

            a.recycle()

            val iconPadding = UnitHelper.dpToPixels(resources, 32f).toInt()
            val itemPadding = UnitHelper.dpToPixels(resources, 16f).toInt()
            // On a 1080 px wide screen this is (1080 * 0.2).toInt() = 216 px.
            val widthPixels = (resources.displayMetrics.widthPixels * VISIBLE_FACTOR).toInt()
            // The visible width is added to the side away from the menu's edge: for LEFT, left =
            // own paddingLeft + 32 dp and right = 216 + 16 dp; for RIGHT the sides swap.
            itemPaddingLeft = if (menuPosition == Position.LEFT) this.paddingLeft + iconPadding else widthPixels + iconPadding
            itemPaddingRight = if (menuPosition == Position.LEFT) widthPixels + itemPadding else this.paddingRight + itemPadding
        }
    }

    private fun initSlideMenu(context: Context) {
        // Despite the name this is the screen width in pixels.
        val widthDp = resources.displayMetrics.widthPixels.toFloat()
        val contentDragDistance = widthDp * SCALE_FACTOR
        val dragDistance = contentDragDistance + (widthDp - contentDragDistance) / 2
        // For 1080 px: content distance 723.6, drag distance 723.6 + 356.4 / 2 = 901.8, minus 216
        // gives 685.8, passed on as 685 px.
        val remainingVisibleDragDistance = dragDistance - widthDp * VISIBLE_FACTOR

        val gravity = if (menuPosition == Position.LEFT) SlideGravity.LEFT else SlideGravity.RIGHT
        val menuView = View.inflate(context, R.layout.view_slide_menu_items, null)
        // The drawer is built on the hosting activity with this view as content and the separate
        // menu layout as menu.
        val slidingRootNav = SlidingRootNavBuilder(getActivity())
                .withContentView(this)
                .withMenuView(menuView)
                .withGravity(gravity)
                .withContentClickableWhenMenuOpened(true)
                .addDragStateListener(this)
                .withRootViewScale(SCALE_FACTOR)
                .withDragDistancePx(remainingVisibleDragDistance.toInt())
                .inject()

        // slidingRootNav is lateinit; isOpen, toggle and lock throw if they run before this
        // assignment.
        this.slidingRootNav = slidingRootNav
    }

    /**
     * Tapping this layer while the menu is open asks the view model to close it; it starts
     * non-clickable and toggle switches that on and off.
     */
    private fun initClickableView() {
        findViewById<View>(R.id.clickableLayout).setOnClickListener {
            viewModel.toggle(false)
        }
        findViewById<View>(R.id.clickableLayout).isClickable = false
    }

    private fun initHeader() {
        val headerView = findViewById<HeaderMenuItemView>(R.id.headerMenuItemView)
        headerView.setPadding(itemPaddingLeft, headerView.paddingTop, itemPaddingRight, headerView.paddingBottom)
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<MenuRecyclerView>(R.id.recyclerView)
        // Starts with an empty list and the current state, which is still null during init.
        recyclerView.adapter = MenuRecyclerAdapter(itemPaddingLeft, itemPaddingRight, listOf(), state)
        recyclerView.adapter.setClickListener { item ->
            if (item.isCheckable) {
                findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).isChecked = false
            }
            viewModel.onItemClick(item)
        }
    }

    private fun initFooter() {
        val footerView = findViewById<MenuItemView>(R.id.footerMenuItemView)
        footerView.setPadding(itemPaddingLeft, footerView.paddingTop, itemPaddingRight, footerView.paddingBottom)
    }

    private fun initAccessibility() {
        // The view starts in content mode, matching a closed drawer.
        enableAccessibility(AccessibilityMode.CONTENT)
        overrideCloseAccessibilityLabel()
    }

    /* Subscribers */

    private fun setupObservables() {
        with(viewModel) {
            // Each observe call applies the current value at once, then subscribes to later ones.
            observe(observableToggle, this@SlideMenuView::toggle)
            observe(observableLock, this@SlideMenuView::lock)
            observe(observableState) {
                // Assigning state runs setupState through the property handler.
                state = it
            }
            observe(observableHeaderText) { h: String? ->
                val textView = findViewById<CellsTextView>(R.id.headerTitleTextView)
                textView.text = h
            }
            observe(observableFeatured, this@SlideMenuView::setupFeaturedItems)
        }
    }

    private fun toggle(open: Boolean?) {
        // A null toggle value leaves the drawer as it is.
        open?.let {
            if (it) {
                findViewById<View>(R.id.clickableLayout)?.isClickable = true
                slidingRootNav.openMenu()
                enableAccessibility(AccessibilityMode.MENU)
            } else {
                findViewById<View>(R.id.clickableLayout)?.isClickable = false
                slidingRootNav.closeMenu()
                enableAccessibility(AccessibilityMode.CONTENT)
            }
        }
    }

    private fun lock(locked: Boolean?) {
        // A null lock value unlocks the menu.
        slidingRootNav.isMenuLocked = locked ?: false
    }

    /* Subscribers during configuration */

    internal fun setupState() {
        // The adapter always gets the state; header and footer only when they are set.
        findViewById<MenuRecyclerView>(R.id.recyclerView).adapter.setState(state)
        headerItem?.let {
            findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).setItem(it, state)
        }
        footerItem?.let {
            findViewById<MenuItemView>(R.id.footerMenuItemView).setItem(it, state)
        }
    }

    private fun setupFeaturedItems(featuredItems: Map<Int, Boolean>?) {
        computeFeaturedItems(featuredItems)
    }

    /* Property binding methods */

    internal fun invalidateHeaderView() {
        val headerView = findViewById<HeaderMenuItemView>(R.id.headerMenuItemView)
        headerItem?.let {
            // A checkable header starts checked and a non-checkable one starts unchecked.
            headerView.isChecked = it.isCheckable
            headerView.visibility = VISIBLE
            headerView.setItem(it, state)
            headerView.setOnClickListener { _ ->
                if (it.isCheckable) {
                    // Checking the header clears every checked list item, the reverse of
                    // checkItem.
                    headerView.isChecked = true
                    cleanCheckedItems()
                }
                viewModel.onItemClick(it)
            }
        } ?: run {
            // Without a header it is hidden and reset.
            headerView.visibility = GONE
            headerView.reset()
        }
        // Header visibility changes the recycler's top space, so it is recomputed after every
        // header change.
        centerRecyclerView()
    }

    private fun centerRecyclerView() {
        val recyclerView = findViewById<MenuRecyclerView>(R.id.recyclerView)
        // The cast requires the recycler's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        val params = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
        if (findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).visibility == VISIBLE) {
            // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height
            // even before a layout pass.
            findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).measure(0, 0)
            val headerViewParams = findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).layoutParams as ViewGroup.MarginLayoutParams
            // Top space = header top margin + measured height + its space; for 8 + 120 + 16 the
            // list starts 144 px down.
            findViewById<MenuRecyclerView>(R.id.recyclerView).setTopSpace(headerViewParams.topMargin + findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).measuredHeight + findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).space)
            params.height = LayoutParams.MATCH_PARENT
        } else {
            findViewById<MenuRecyclerView>(R.id.recyclerView).setTopSpace(0)
            // Without a header the list has no top space and wraps its content.
            params.height = LayoutParams.WRAP_CONTENT
        }

        // Runs before the shadow update, which itself resets the header, list and shadow views.
        setUpRecycleViewMarginBottom()
        invalidateShadowView()
    }

    internal fun invalidateItemsView() {
        findViewById<MenuRecyclerView>(R.id.recyclerView).apply {
            // An empty list hides the recycler.
            visibility = if (items.isNotEmpty()) VISIBLE else GONE
            adapter.setData(items)
            // Notifies a full data change; no per-item diff is done.
            adapter.notifyDataSetChanged()
        }
        setUpRecycleViewMarginBottom()
    }

    internal fun invalidateFooterView() {
        val footerView = findViewById<MenuItemView>(R.id.footerMenuItemView)
        footerItem?.let {
            footerView.setItem(it, state)
            footerView.visibility = VISIBLE
            footerView.setOnClickListener { _ ->
                viewModel.onItemClick(it)
            }
        } ?: run {
            footerView.visibility = GONE
        }
        // Footer visibility affects whether the list needs a bottom margin, so it is recomputed
        // here.
        setUpRecycleViewMarginBottom()
    }

    private fun setUpRecycleViewMarginBottom() {
        // Posted so the bounds read below come from the finished layout.
        post {
            val recyclerViewParams = findViewById<MenuRecyclerView>(R.id.recyclerView).layoutParams as MarginLayoutParams
            // If the list bottom plus its margin reaches past the visible footer's top, the margin
            // becomes the footer's full height with its margins, for example 8 + 56 + 8 = 72 px;
            // otherwise it is reset to 0.
            if (findViewById<MenuRecyclerView>(R.id.recyclerView).bottom + recyclerViewParams.bottomMargin > findViewById<MenuItemView>(R.id.footerMenuItemView).top && findViewById<MenuItemView>(R.id.footerMenuItemView).visibility == VISIBLE) {
                val footerViewParams = findViewById<MenuItemView>(R.id.footerMenuItemView).layoutParams as MarginLayoutParams
                findViewById<MenuRecyclerView>(R.id.recyclerView).setMargin(bottom = footerViewParams.topMargin + findViewById<MenuItemView>(R.id.footerMenuItemView).height + footerViewParams.bottomMargin)
            } else {
                findViewById<MenuRecyclerView>(R.id.recyclerView).setMargin(bottom = 0)
            }
        }
    }

    internal fun invalidateShadowView() {
        // Positions are reset at once, while the shadow size is measured only after layout.
        resetViewsPosition()
        post {
            if (shadowItemsCount > 0) {
                // The shadow reaches the Nth child, index N - 1; if fewer children are laid out,
                // the height is left unchanged.
                val visibleChildPosition = (shadowItemsCount - 1)
                if (visibleChildPosition < findViewById<MenuRecyclerView>(R.id.recyclerView).childCount) {
                    val lastVisibleChild = findViewById<MenuRecyclerView>(R.id.recyclerView).getChildAt(visibleChildPosition)
                    lastVisibleChild?.let {
                        val shadowTopSpace = (findViewById<ShadowView>(R.id.shadowView).triangleHeight / 2)
                        // Height = child bottom + half the triangle + list top, measured from the
                        // list's top; with bottom 300, triangle 20 and top 144 this gives 300 + 10
                        // + 144 = 454 px.
                        findViewById<ShadowView>(R.id.shadowView).layoutParams.height = it.bottom + shadowTopSpace + findViewById<MenuRecyclerView>(R.id.recyclerView).top
                        findViewById<ShadowView>(R.id.shadowView).requestLayout()
                    }
                }
            } else {
                findViewById<ShadowView>(R.id.shadowView).layoutParams.height = 0
                findViewById<ShadowView>(R.id.shadowView).requestLayout()
            }
        }
    }

    internal fun overrideCloseAccessibilityLabel() {
        // Called on every label change and once at init, so a null label clears the description.
        findViewById<View>(R.id.clickableLayout).contentDescription = closeAccessibilityLabel
    }

    /* Auxiliary methods */

    private fun resetViewsPosition() {
        findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).reset()
        findViewById<MenuRecyclerView>(R.id.recyclerView).reset()
        findViewById<ShadowView>(R.id.shadowView).reset()
    }

    private fun enableAccessibility(mode: AccessibilityMode) {
        // The two modes are mirror images: menu mode hides the draggable content and exposes the
        // root and close layer, and content mode does the reverse.
        when (mode) {
            AccessibilityMode.MENU -> {
                findViewById<CoordinatorLayout>(R.id.rootLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                findViewById<View>(R.id.clickableLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                findViewById<FrameLayout>(R.id.draggableLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

                // Focus goes to the visible header, else the first laid-out list row, else the
                // root layout.
                val currentFocusedView: View = when {
                    findViewById<HeaderMenuItemView>(R.id.headerMenuItemView).visibility == VISIBLE -> findViewById<HeaderMenuItemView>(R.id.headerMenuItemView)
                    findViewById<MenuRecyclerView>(R.id.recyclerView).getChildAt(0) != null -> findViewById<MenuRecyclerView>(R.id.recyclerView).getChildAt(0)
                    else -> findViewById<CoordinatorLayout>(R.id.rootLayout)
                }
                currentFocusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            AccessibilityMode.CONTENT -> {
                findViewById<CoordinatorLayout>(R.id.rootLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                findViewById<View>(R.id.clickableLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                findViewById<FrameLayout>(R.id.draggableLayout).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

                // In content mode focus is always sent to the draggable content area.
                findViewById<FrameLayout>(R.id.draggableLayout).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     * The current value is applied first when it is not null; the lifecycle owner comes from
     * ContextHelper.
     */
    private fun <T> observe(liveData: LiveData<T>, action: (T) -> Unit) {
        (liveData.value)?.let { action(it) }
        // LiveData also sends its current value to a new observer once the owner is active, so an
        // action can run twice for one value.
        liveData.observe(ContextHelper.getOwner(context), Observer<T> { action(it) })
    }

    private fun computeFeaturedItems(featuredItems: Map<Int, Boolean>?) {
        featuredItems?.let {
            // Keys are item indices and values the featured flag; entries are applied in the map's
            // iteration order, and a null map is ignored.
            for ((item, featured) in it) {
                featureItem(item, featured)
            }
        }
    }

    private enum class Position(internal var id: Int) {
        LEFT(0), RIGHT(1);

        companion object {

            /**
             * Any id with no matching entry falls back to LEFT.
             */
            internal fun fromId(id: Int): Position =
                    values().firstOrNull { id == it.id } ?: LEFT
        }
    }

    /**
     * Selects which side of the drawer is exposed to accessibility services.
     */
    internal enum class AccessibilityMode {
        MENU, CONTENT
    }
}
