package com.rensatec.buzz.commons.ui.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.commons.util.MenuIconSource;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.components.CheckableButton;
import com.rensatec.buzz.commons.ui.widget.CustomButton;
import com.rensatec.buzz.lifecycle.LifecycleSensor;
import com.rensatec.buzz.lifecycle.SlidingMenuCallbacks;
import com.rensatec.buzz.model.ActionType;
import com.rensatec.buzz.model.MenuEntry;
import com.rensatec.buzz.modules.dashboard.DashBoardFragment;
import com.rensatec.buzz.modules.sliding_menu.MenuLayout;
import com.dinerorapido.bancamovil.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BaseBuzzActivity which implements all the sliding menu logic.
 */
public abstract class BaseSlidingActivity extends BaseNavigableActivity
    implements SlidingMenuCallbacks, SlidingMenu.OnCloseListener,
    SlidingMenu.OnClosedListener, SlidingMenu.OnOpenListener {

  /**
   * Tracks the open state set by the sliding menu callbacks.
   */
  private AtomicBoolean isMenuOpen = new AtomicBoolean(false);

  /**
   * onClickListener for the menu option buttons.
   */
  private View.OnClickListener optionClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onMenuButtonClicked(v);
    }

  };

  protected SlidingMenu slidingMenu;

  protected MenuLayout menuLayout;

  // Menu item of the action bar.
  protected ActionBarEvent menuItem;

  private LifecycleSensor lifecycleSensor = null;

  /**
   * On Create.
   *
   * @param extras The bundle if any.
   */
  @Override
  protected void onCreate(Bundle extras) {
    super.onCreate(extras);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Initialize the layout
      menuLayout = new MenuLayout(this, getCommonsFeature());
      // Initialize the sliding menu
      slidingMenu = new SlidingMenu(this);
      slidingMenu.setMenu(menuLayout);
      // Called only when an action bar exists; without one slidingMenu and menuLayout stay null
      // and later menu methods will throw.
      slidingMenu.setMode(SlidingMenu.RIGHT);
      slidingMenu.setTouchModeAbove(2);
      slidingMenu.setTouchModeBehind(0);
      slidingMenu.setFadeDegree(0.35f);
      slidingMenu.setBehindScrollScale(0.0f);
      slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
      slidingMenu.setOnCloseListener(this);
      slidingMenu.setOnClosedListener(this);
      slidingMenu.setSecondaryOnOpenListener(this);
      slidingMenu.attachToActivity(this, 0);
      menuLayout.superSearchButton.setOnClickListener(optionClickListener);
      menuLayout.loginButton.setOnClickListener(optionClickListener);
      menuLayout.logoutButton.setOnClickListener(optionClickListener);
      menuLayout.publicZoneButton.setOnClickListener(optionClickListener);

      final AppSession config = getCommonsConfig();
      if (isSessionValid(config)) {
        // The sensor is created only for a valid session at creation; it is not created later if
        // the session becomes valid.
        lifecycleSensor = new LifecycleSensor(this);
      }
    }
  }

  /**
   * On resume. (Activity lifecycle)
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (lifecycleSensor != null) {
      lifecycleSensor.register(this);
    }
  }

  /**
   * On pause. (Activity lifecycle)
   */
  @Override
  protected void onPause() {
    if (lifecycleSensor != null) {
      // Unregistered before super.onPause to mirror the registration after super.onResume.
      lifecycleSensor.unregister(this);
    }
    super.onPause();
  }

  /**
   * Populates the menu options after the login.
   *
   * @param options The list menu options.
   */
  public final void populateMenu(ArrayList options) {
    // Remove all other buttons
    menuLayout.productFamilyButtonsContainer.removeAllViews();
    menuLayout.otherButtonsContainer.removeAllViews();
    // Add the menu buttons to the container
    if (options != null) {
      CustomButton buttonMenu;
      String name;
      for (MenuEntry option : (ArrayList<MenuEntry>) options) {
        if (option != null) {
          name = option.getId();
          final String label = option.getLabel();
          // Entries lacking an id or label are skipped, since the id is used as the button tag.
          if (TextUtils.isEmpty(name) || TextUtils.isEmpty(label)) {
            continue;
          }
          if (ActionType.PRODUCT_FAMILY.equals(option.getActionType())) {
            AppSession config = getCommonsConfig();
            // With filtering on, an entry shows only if enabled by id or marked always visible; a
            // null session hides these entries entirely.
            if (config != null && (!config.isMenuFiltered() || config.isMenuOptionEnabled(name)
                || option.isAlwaysVisible())) {
              buttonMenu = new CheckableButton(this, null, R.attr.SlidingOptionButtonStyle);
              buttonMenu.setTag(name);
              buttonMenu.setText(label);
              buttonMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_t_iconlib_d06_w, 0,
                  0, 0);
              buttonMenu.setCompoundDrawablePadding(
                  getResources().getDimensionPixelSize(R.dimen.slidingmenu_icon_padding));
              buttonMenu.setOnClickListener(new MenuEntryClickListener(this, option));
              final String icon = option.getIcon();
              if (icon != null) {
                MenuIconSource entry = config.getMenuIcon(this, icon);
                if (entry != null) {
                  Bitmap origin = ActivityTracker.scaleBitmap(entry.image,
                      getResources().getDimensionPixelSize(R.dimen.slidingmenu_icon_size));
                  // Replaces the default drawable only when scaling produced a bitmap.
                  applyIcon(buttonMenu, origin);
                }
              }
              menuLayout.productFamilyButtonsContainer.addView(buttonMenu);
            }
          } else if (ActionType.IN_APP_SCREEN.equals(option.getActionType())) {
            AppSession config = getCommonsConfig();
            if (config != null && (!config.isMenuFiltered() || config.isMenuOptionEnabled(name)
                || option.isAlwaysVisible())) {
              buttonMenu = new CheckableButton(this, null, R.attr.SlidingOptionButtonStyle);
              buttonMenu.setTag(name);
              buttonMenu.setText(label);
              buttonMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_t_iconlib_d06_w, 0,
                  0, 0);
              buttonMenu.setCompoundDrawablePadding(
                  getResources().getDimensionPixelSize(R.dimen.slidingmenu_icon_padding));
              buttonMenu.setOnClickListener(new MenuEntryClickListener(this, option));
              final String icon = option.getIcon();
              if (icon != null) {
                MenuIconSource entry = config.getMenuIcon(this, icon);
                if (entry != null) {
                  Bitmap origin = ActivityTracker.scaleBitmap(entry.image,
                      getResources().getDimensionPixelSize(R.dimen.slidingmenu_icon_size));
                  applyIcon(buttonMenu, origin);
                }
              }
              // In-app screen entries go into the product family container, so uncheckMenuButtons
              // unchecks them as well.
              menuLayout.productFamilyButtonsContainer.addView(buttonMenu);
            }
          } else {
            // Other entries are never filtered by session and use a non-checkable button.
            buttonMenu = new CustomButton(this, null, R.attr.SlidingOptionButtonStyle);
            buttonMenu.setTag(name);
            buttonMenu.setText(label);
            buttonMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_t_iconlib_d06_w, 0, 0,
                0);
            buttonMenu.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.slidingmenu_icon_padding));
            buttonMenu.setOnClickListener(new MenuEntryClickListener(this, option));
            menuLayout.otherButtonsContainer.addView(buttonMenu);
          }
        }
      }
      // Notify the current fragment
      BaseFragment currentFragment = getCurrentFragment();
      if (currentFragment != null) {
        currentFragment.onMenuClosed();
        refreshFragment(currentFragment);
      }
    }
  }

  /**
   * Method invoked when the user selects a menu option.. The corresponding action should be checked
   * and executed.
   *
   * @param entry Menu entry selected.
   */
  protected final void openMenuEntry(final MenuEntry entry) {
    // Retrieve the current fragment in order to notify it with the event.
    BaseFragment currentFragment = getCurrentFragment();
    // With no current fragment the entry is ignored and not tracked.
    if (entry != null && currentFragment != null) {
      final ActionType actionType = entry.getActionType();
      final String id = entry.getId();
      if (ActionType.PRODUCT_FAMILY.equals(actionType)) {
        // Open this product family id
        openProductFamily(id);
      } else {
        // All other actions are handled by the fragment
        String title = entry.getTitle();
        // Check for caption
        final String caption = entry.getCaption();
        // Check if the click is authenticated
        final boolean authenticated = entry.isAuthenticated();
        // Check additional
        final String additional = entry.getAdditional();
        // Check for title
        if (TextUtils.isEmpty(title)) {
          // The label stands in for a missing title.
          title = entry.getLabel();
        }
        // Fragment should navigate to the given actionType
        currentFragment.navigate(actionType, id, title, caption, authenticated, additional);
      }
      // Track action
      AnalyticsTracker.track(entry.getLabel());
    }
  }

  /**
   * Sets the given bitmap as the icon of a menu button.
   *
   * @param buttonMenu The button to update.
   * @param bitmap The icon bitmap, ignored when null.
   */
  private void applyIcon(CustomButton buttonMenu, Bitmap bitmap) {
    if (bitmap != null) {
      // Set padding
      buttonMenu.setCompoundDrawablePadding(
          (int) getResources().getDimension(R.dimen.slidingmenu_icon_padding));
      // Create a new BitmapDrawable instead of setting the bitmap
      buttonMenu.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap),
          null, null, null);
    }
  }

  /**
   * Unchecks the public zone button and all product family buttons.
   */
  protected final void uncheckMenuButtons() {
    // Remove any active menu option for public zone
    menuLayout.publicZoneButton.setChecked(false);
    // Remove active menu option for product familys.
    int numberOfButtons = 0;
    if (menuLayout.productFamilyButtonsContainer != null) {
      numberOfButtons = menuLayout.productFamilyButtonsContainer.getChildCount();
    }
    View child;
    // Only CheckableButton children are unchecked; other views in the container are left alone.
    for (int i = 0; i < numberOfButtons; i++) {
      child = menuLayout.productFamilyButtonsContainer.getChildAt(i);
      if (child instanceof CheckableButton) {
        ((CheckableButton) child).setChecked(false);
      }
    }
  }

  @Override
  public final boolean isMenuDisabled() {
    return false;
  }

  @Override
  public final boolean canNavigateBack() {
    return true;
  }

  @Override
  public final ActionBarConfig getActionBarItem() {
    // Render a menu button.
    ActionBarConfig config = new ActionBarConfig();
    // -1891 identifies this menu button in onActionBarEvent; Integer.MAX_VALUE sets its position
    // to the highest possible value.
    menuItem = config.setId(-1891)
        .setTitle(getString(R.string.menu)).setPosition(Integer.MAX_VALUE)
        .setIcon(R.drawable.icon_nav01_icn2);
    return config;
  }

  @Override
  public final ActionBarConfig getSecondaryActionItem() {
    return null;
  }

  @Override
  public final void onActionBarEvent(ActionBarEvent event) {
    // -1890 toggles the menu, -1891 goes only to a DashBoardFragment, and every other id falls
    // back to the parent handler, including its back id.
    if (event.getId() == -1890) {
      // Toggle the sliding menu
      toggleMenu();
    } else if (event.getId() == -1891) {
      // Inform the current fragment that we pressed the menu button.
      BaseFragment fragment = getCurrentFragment();
      if (fragment instanceof DashBoardFragment) {
        fragment.onActionBarEvent(event);
      }
    } else {
      super.onActionBarEvent(event);
    }
  }

  /**
   * Toggles the sliding menu, opens it if its closed, closes it if its opened.
   */
  protected final void toggleMenu() {
    if (slidingMenu.isMenuShowing()) {
      slidingMenu.showContent(true);
    } else {
      slidingMenu.showMenu(true);
    }
  }

  // Sliding menu closed.
  @Override
  public final void onClosed() {
    isMenuOpen.set(false);
    BaseFragment fragment = getCurrentFragment();
    if (fragment != null) {
      // Notify the fragment so it adjusts its layout
      fragment.onMenuClosed();
      refreshFragment(fragment);
    }
  }

  // Sliding menu opened.
  @Override
  public void onOpen() {
    isMenuOpen.set(true);
    BaseFragment fragment = getCurrentFragment();
    if (fragment != null) {
      fragment.onMenuOpened();
    }
  }

  @Override
  public final void onClose() {
    // Dismiss the keybard if any.
    hideKeyboard();
  }

  @Override
  public void onBackPressed() {
    // Get the current fragment and see it its internally handling its backstack or it should do using
    // finish fragment
    final BaseFragment fragment = getCurrentFragment();
    // Without a current fragment the default back handling applies.
    if (fragment != null && fragment.hasInternalBackStack()) {
      fragment.notifyBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Opens the product family with the given id.
   */
  public abstract void openProductFamily(String name);

  /**
   * Method invoked when a menu button is clicked.
   *
   * @param v The button view clicked.
   */
  protected abstract void onMenuButtonClicked(View v);

  /**
   * Refreshes the fragment.
   *
   * @param fragment The fragment to be refreshed.
   */
  protected abstract void refreshFragment(BaseFragment fragment);

  @Override
  public final void selectDefaultEntry() {
    AppSession appSession = getCommonsConfig();
    if (appSession != null) {
      List<MenuEntry> menuEntries = appSession.getMenuEntries();
      // Only the first entry marked default is opened; later defaults are ignored.
      if (menuEntries != null && menuEntries.size() > 0) {
        boolean stop = false;
        Iterator<MenuEntry> inte = menuEntries.iterator();
        MenuEntry next;
        while (inte.hasNext() && !stop) {
          next = inte.next();
          if (next.isDefaultEntry()) {
            openMenuEntry(next);
            stop = true;
          }
        }
      }
    }
  }
}
