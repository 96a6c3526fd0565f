package com.rensatec.buzz.commons.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.dinerorapido.bancamovil.R;

import java.util.HashMap;

/**
 * BaseBuzzActivity implementation for activities which only supports fragment navigation model and
 * does not implement a sliding menu (additionally this is the super class for BaseSlidingActivity).
 */
public abstract class BaseNavigableActivity extends BaseCustomActionBarActivity
    implements OnBackStackChangedListener {

  /**
   * Tag of the fragment treated as root; it is never on the back stack, so getRootFragment looks
   * it up by this tag, and it is saved across recreation.
   */
  private String currentRootTag;

  private static final String STATE_ROOT_TAG =
      "com.rensatec.buzz.commons.ui.base.BaseNavigableActivity.STATE_ROOT_TAG";

  /**
   * Set false only while clearBackStack pops entries and reset to true right after, so it is false
   * for exactly the duration of that pop.
   */
  public boolean transitionsEnabled = true;

  // Extras to be delivered to fragments, keyed by fragment class name.
  private HashMap pendingExtras = new HashMap<>();

  /**
   * On create. (Android Activity callback).
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before onPostCreate so the initial root transaction and every later push or pop
    // reach onBackStackChanged.
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Post on create (Android Activity callback).
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    final FragmentManager fm = getSupportFragmentManager();
    final int backStackCount = fm.getBackStackEntryCount();
    // After recreation the fragment manager restores the fragments and back stack, so the root is
    // not rebuilt; creating it again would stack a duplicate fragment.
    if (backStackCount > 0 || savedInstanceState != null) {
      updateTitle();
      validateMenuButton();
      checkDefaultTransitions();
      onIdle();
    } else {
      // Fresh start: createRootFragment may return null, in which case only the title update runs.
      setRootFragment(createRootFragment());
    }
  }

  /**
   * On user interaction (Activity life cycle). Resets the application's activity time while a
   * login is in progress.
   */
  @Override
  public void onUserInteraction() {
    BuzzApplication application = getBuzzApplication();
    if (application != null && application.isLoginInProgress()) {
      application.resetActivityTime();
    }
  }

  /**
   * Changes activity title and subtitle according to the rendered fragment.
   */
  public final void updateTitle() {
    BaseFragment target = getCurrentFragment();
    if (target != null && actionBarView != null) {
      // Check for subtitle.
      final String subtitle = target.getSubtitle(getResources());
      final String title = target.getTitle(getResources());
      // An empty or null subtitle falls back to the title-only layout; -1, -1 are passed as the
      // extra arguments when a subtitle is shown.
      if (TextUtils.isEmpty(subtitle)) {
        actionBarView.setTitle(title);
      } else {
        actionBarView.setTitleAndSubtitle(title, subtitle, -1, -1);
      }
    }
  }

  /**
   * When called this method will change the activity title.
   *
   * @param title The new title to be used.
   */
  @Override
  public void setTitle(CharSequence title) {
    if (actionBarView != null) {
      actionBarView.setTitle(title);
    }
  }

  /**
   * Notifies a page has changed.
   *
   * @param page The new page to be set on the header dots.
   */
  @Override
  public final void onPageChanged(int page) {
    if (actionBarView != null) {
      actionBarView.setPage(page);
    }
  }

  /**
   * Obtains the current fragment or returns the root fragment if any.
   *
   * @return The current selected fragment.
   */
  @Override
  public final BaseFragment getCurrentFragment() {
    final FragmentManager fm = getSupportFragmentManager();
    BaseFragment currentFragment = null;
    final int backStackCount = fm.getBackStackEntryCount();
    if (backStackCount > 0) {
      // The top entry is the last index; fragments are looked up by the entry name because
      // showFragmentInternal uses the same string as both back stack name and fragment tag.
      final BackStackEntry backStackEntry = fm.getBackStackEntryAt(backStackCount - 1);
      if (backStackEntry != null) {
        final Fragment fragment = fm.findFragmentByTag(backStackEntry.getName());
        // A non-BaseFragment under that tag yields null rather than falling back to the root.
        if (fragment instanceof BaseFragment) {
          currentFragment = (BaseFragment) fragment;
        }
      } else {
        // Fall back to the root fragment.
        currentFragment = getRootFragment();
      }
    } else {
      // Fall back to the root fragment.
      currentFragment = getRootFragment();
    }
    return currentFragment;
  }

  /**
   * Obtains the root fragment.
   *
   * @return The root fragment.
   */
  protected final BaseFragment getRootFragment() {
    // Null or empty before the first setRootFragment or if the saved state held none.
    if (!TextUtils.isEmpty(currentRootTag)) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (fragmentManager != null) {
        Fragment fragment = fragmentManager.findFragmentByTag(currentRootTag);
        if (fragment instanceof BaseFragment) {
          return (BaseFragment) fragment;
        }
      }
    }
    return null;
  }

  /**
   * Obtains the current active fragment. Unlike {@link #getCurrentFragment()}, this will try to deal
   * with wrapped fragments, returning the fragment it wraps if any.
   *
   * @return The current fragment on display.
   */
  protected final BaseFragment getActiveFragment() {
    BaseFragment fragment = getCurrentFragment();
    // Only one level is unwrapped; a wrapper around a wrapper returns the inner wrapper.
    if (fragment instanceof WrappedFragment) {
      fragment = ((WrappedFragment) fragment).unwrap();
    }
    return fragment;
  }

  /**
   * Sets the root fragment.
   *
   * @param fragment The fragment to be set as root.
   */
  protected final void setRootFragment(BaseFragment fragment) {
    // Clear back stack.
    clearBackStack(false);
    if (fragment != null) {
      currentRootTag = fragment.getFragmentTag();
      // Not added to the back stack, so back from the root leaves the activity instead of showing
      // an empty container, and the animations passed here are ignored.
      showFragmentDefault(fragment, currentRootTag, false);
    }
    updateTitle();
  }

  /**
   * Replaces the root fragment by another one.
   *
   * @param fragment The new fragment to be reloaded.
   */
  protected final void replaceRootFragment(BaseFragment fragment) {
    // Clear back stack.
    clearBackStack(false);
    // Add slide animation.
    if (fragment != null) {
      currentRootTag = fragment.getFragmentTag();
      // Unlike setRootFragment this adds the new root to the back stack, so getCurrentFragment
      // reaches it through the top entry rather than through currentRootTag.
      showFragmentWithSlide(fragment, fragment.getFragmentTag());
    }
    updateTitle();
  }

  /**
   * Shows a given fragment.
   *
   * @param fragment The fragment to be set as result.
   */
  public final void showFragment(BaseFragment fragment) {
    // Throws if fragment is null because the tag is read before showFragmentInternal's null check.
    clearBackStack(false);
    showFragmentWithSlide(fragment, fragment.getFragmentTag());
  }

  /**
   * Shows a fragment to be rendered by the default way.
   *
   * @param fragment The fragment to be presented.
   * @param tag The tag associated to the fragment.
   * @param addToBackStack True to add to fragment back stack.
   */
  private void showFragmentDefault(BaseFragment fragment, String tag, boolean addToBackStack) {
    showFragmentInternal(fragment, tag, addToBackStack, R.anim.card_slide_right_in,
        R.anim.card_slide_left_out, R.anim.card_slide_left_in, R.anim.card_slide_right_out);
  }

  /**
   * Shows a fragment with a slide transition.
   *
   * @param fragment The fragment to be rendered as result.
   * @param tag The tag associated to the fragment.
   */
  private void showFragmentWithSlide(BaseFragment fragment, String tag) {
    // Zero enter and exit animations mean the forward move is not animated; only popping slides.
    showFragmentInternal(fragment, tag, true, 0, 0, R.anim.card_slide_left_in,
        R.anim.card_slide_right_out);
  }

  /**
   * Internal method for showing fragments using a default approach.
   *
   * @param fragment The fragment to be presented.
   * @param tag The Fragment tag.
   * @param addToBackStack True to add the fragment to back stack.
   */
  protected void showFragmentInternal(BaseFragment fragment, String tag, boolean addToBackStack,
      int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation) {
    // A null fragment or tag is silently ignored, with no action bar refresh either.
    if (fragment != null && tag != null) {
      // Dispatches a transaction
      final FragmentManager fragmentManager = getSupportFragmentManager();
      final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      // Custom animations are applied only to back stack transactions; a non-stacked replace uses
      // none.
      if (addToBackStack) {
        fragmentTransaction.addToBackStack(tag);
        // Set custom animations
        fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation,
            popExitAnimation);
      }
      fragmentTransaction.replace(getContainerId(), fragment, tag);
      fragmentTransaction.commit();
      // Runs the commit now so getCurrentFragment and the menu checks below see the new fragment.
      fragmentManager.executePendingTransactions();
      // Validate action bar properties.
      validateMenuButton();
      checkDefaultTransitions();
      supportInvalidateOptionsMenu();
    }
  }

  /**
   * Pushes a fragment and preserves the parent name to call a response nofification to the caller
   * fragment.
   *
   * @param currentFragment The parent fragment.
   * @param fragmentTo The new fragment to push.
   */
  public final void pushFragmentFrom(BaseFragment currentFragment, BaseFragment fragmentTo) {
    // The parent is keyed by class name, so two instances of the same class share one pending
    // extra slot.
    final String parentName = currentFragment.getClass().getName();
    // A null entry marks the parent as expecting a result; onBackStackChanged still calls
    // onExtraRestored with null if nothing was stored.
    pendingExtras.put(parentName, null);
    fragmentTo.setParentName(parentName);
    pushFragment(fragmentTo);
  }

  /**
   * Used for setting the fragment that will overwrite the current fragment with a slide animation
   * and preserves the parent name to call a response notification to the caller fragment.
   *
   * @param currentFragment The parent fragment.
   * @param fragmentTo The new fragment to push and replace.
   */
  public final void replaceFragmentFrom(BaseFragment currentFragment, BaseFragment fragmentTo) {
    final String parentName = currentFragment.getClass().getName();
    pendingExtras.put(parentName, null);
    fragmentTo.setParentName(parentName);
    pushFragmentAnimated(fragmentTo);
  }

  /**
   * Pushes a fragment using a default approach.
   *
   * @param fragment The fragment to be shown.
   */
  public final void pushFragment(BaseFragment fragment) {
    showFragmentDefault(fragment, fragment.getFragmentTag(), true);
  }

  /**
   * Pushes a fragment using a slide animation.
   *
   * @param fragment The fragment to be shown.
   */
  public final void pushFragmentAnimated(BaseFragment fragment) {
    showFragmentWithSlide(fragment, fragment.getFragmentTag());
  }

  /**
   * Command used for storing a fragment transition extra.
   *
   * @param fragmentName The fragment name at which the information has to be delivered.
   * @param object The extra object to be stored.
   */
  public final void storeExtra(String fragmentName, Object object) {
    // Delivered only on the next back stack change, and only if the fragment then on top has this
    // class name; every other pending extra is then discarded.
    pendingExtras.put(fragmentName, object);
  }

  /**
   * Used for knowing if there's a backstack related to some transaction on this activity.
   *
   * @return True if there's a transaction backstack already.
   */
  public final boolean hasBackStack() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    return fragmentManager.getBackStackEntryCount() > 0;
  }

  /**
   * Discards all fragments on the back stack.
   *
   * @param enableTransitions True to enable transitions for this transaction.
   */
  public final void clearBackStack(boolean enableTransitions) {
    transitionsEnabled = enableTransitions;
    final FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager.getBackStackEntryCount() > 0) {
      // Popping inclusively to the first entry's name empties the whole stack in one step, leaving
      // only the non-stacked root.
      final String firstEntry = fragmentManager.getBackStackEntryAt(0).getName();
      // Pop the backstate up to and including the first fragment added to the
      // backstack
      fragmentManager.popBackStackImmediate(firstEntry, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    // Reset the flag to its default value after performing the requested transaction.
    transitionsEnabled = true;
    // Runs after the flag reset; popBackStackImmediate has already executed the pop.
    fragmentManager.executePendingTransactions();
    // Validate action bar properties.
    validateMenuButton();
    checkDefaultTransitions();
    supportInvalidateOptionsMenu();
  }

  /**
   * Removes the current fragment from the back stack and at the same time rendering the previous
   * fragment.
   */
  public final void popFragment() {
    final FragmentManager fm = getSupportFragmentManager();
    // With an empty stack nothing is popped, but the title and action bar are still refreshed.
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStackImmediate();
    }
    fm.executePendingTransactions();
    updateTitle();
    // Validate action bar properties.
    validateMenuButton();
    checkDefaultTransitions();
    supportInvalidateOptionsMenu();
  }

  /**
   * Used for resetting back navigation only on fragments which represent transactional business
   * entities.
   */
  @Override
  public void onBackPressed() {
    // An open alert takes the back press and nothing else happens.
    final boolean isHandlingAlerts = dismissCurrentAlert();
    if (!isHandlingAlerts) {
      BaseFragment currentFragment = getCurrentFragment();
      if (currentFragment != null) {
        // The fragment is told of the back press even when it then blocks navigation.
        currentFragment.notifyBackPressed();
      }
      if (currentFragment == null || currentFragment.allowsBackNavigation()) {
        super.onBackPressed();
        validateMenuButton();
        checkDefaultTransitions();
        supportInvalidateOptionsMenu();
      }
    }
  }

  /**
   * Checks if we can navigate back (if there are fragments on the backstack).
   *
   * @return true if there's some fragment on the backstack.
   */
  @Override
  public boolean canNavigateBack() {
    BaseFragment currentFragment = getCurrentFragment();
    // False whenever the current fragment exists and does not handle the action bar; otherwise
    // true if there is a back stack or the fragment handles the action bar.
    return (currentFragment == null || currentFragment.handlesActionBar())
        && (getSupportFragmentManager().getBackStackEntryCount() > 0
            || (currentFragment != null && currentFragment.handlesActionBar()));
  }

  /**
   * Builds the action bar configuration, adding a back item when there is a back stack.
   *
   * @return The action bar configuration.
   */
  @Override
  public ActionBarConfig getActionBarItem() {
    ActionBarConfig currentFragmentConfig = null;
    BaseFragment currentFragment = getCurrentFragment();
    if (currentFragment != null && currentFragment.handlesActionBar()) {
      currentFragmentConfig = currentFragment.getActionBarConfig();
    }
    final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
    if (backStackCount > 0) {
      // Add back button to the actionBar
      if (currentFragmentConfig == null) {
        currentFragmentConfig = new ActionBarConfig();
      }
      String backLabel = getBackLabel();
      // If back label not specified we show back button by default
      backLabel = (backLabel != null ? backLabel : getString(R.string.back));
      // Create the button configuration
      currentFragmentConfig.setId(-198273981)
      .setTitle(backLabel)
      .setPosition(Integer.MIN_VALUE)
      .setIcon(getMenuIconRes());
    }
    return currentFragmentConfig;
  }

  @Override
  public void onActionBarEvent(ActionBarEvent event) {
    // Delegate to fragment
    BaseFragment currentFragment = getCurrentFragment();
    if (currentFragment != null && currentFragment.handlesActionBar()) {
      // The fragment sees every event first, including the back id, so back events reach it
      // through both this call and notifyBackPressed.
      currentFragment.onActionBarEvent(event);
    }
    switch (event.getId()) {
      case -198273981:
        // Notify the current fragment that a back action has been triggered
        // This will let the fragment handle itself if it's necessary
        if (currentFragment != null) {
          currentFragment.notifyBackPressed();
        }
        // Pop the back stack
        popFragment();
        break;
    }
  }

  /**
   * Listens for backstack modifications, any registered callback from a backstack fragment would be
   * notified here.
   */
  @Override
  public void onBackStackChanged() {
    updateTitle();
    BaseFragment fragment = getCurrentFragment();
    // Used for notifying any input extra.
    if (fragment != null && pendingExtras != null) {
      final String fragmentName = fragment.getClass().getName();
      // Extras are consumed once: the map is cleared after any change with a current fragment,
      // whether or not this fragment had an entry.
      if (pendingExtras.containsKey(fragmentName)) {
        final Object extra = pendingExtras.get(fragmentName);
        fragment.onExtraRestored(extra);
      }
      // Clear extras.
      pendingExtras.clear();
    }
    // Back state of screen, handle new state.
    final ActionBar ab = getSupportActionBar();
    if (fragment != null && ab != null) {
      // Check if state should change.
      final boolean showUpButton = fragment.showsUpButton();
      // The up-button state is changed only when it differs from what the action bar reports.
      if (showUpButton != ab.isShowing()) {
        if (showUpButton) {
          ab.show();
        } else {
          ab.hide();
        }
      }
    }
  }

  /**
   * Save the instance state.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Save the root tag
    outState.putString(BaseNavigableActivity.STATE_ROOT_TAG, currentRootTag);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Restore the root tag.
    currentRootTag = savedInstanceState.getString(BaseNavigableActivity.STATE_ROOT_TAG);
  }

  /**
   * Subclasses must override this method to return the id that they want to render their fragments.
   *
   * @return The container id where to show the fragments.
   */
  protected abstract int getContainerId();

  /**
   * Obtains the icon that should be present on the back item of the action bar
   *
   * @return A resource identifier corresponding to the icon.
   */
  protected abstract int getMenuIconRes();

  /**
   * Obtains the label that should be present on the back item of the action bar
   *
   * @return A String to be shown, null indicates that the default label should be shown.
   */
  protected abstract String getBackLabel();

  /**
   * For activities that generate dynamic contents using fragments on the container, a root fragment
   * can be created that will be used to add the first fragment and render the rest dynamically
   * using the add and show method.
   *
   * @return The root fragment or NULL if the activity doesn't need a root fragment.
   */
  public abstract BaseFragment createRootFragment();
}
