/*
 * Installs a subclass-built custom view as the support action bar and lets subclasses steer it
 * through overridable hooks: visibility, the home button, back navigation, and the left and right
 * item sets. The custom view asks this activity, as its CustomActionBarListener, which items to
 * show. validateMenuButton refills both sides, so a subclass changes its items by overriding the
 * hooks and calling it again. onPostCreate applies all of this after the base class has called
 * onContentReady.
 */
package com.rensatec.buzz.commons.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.commons.ui.components.CustomActionBarListener;

/**
 * A screen under the app's own action bar: a title, the items of getSecondaryActionItem() on its
 * left and those of getActionBarItem() on its right, whose taps come to onActionBarEvent.
 */
public abstract class BaseCustomActionBarActivity extends BaseActivity
        implements CustomActionBarListener {

    protected BBVAActionBarCustomView actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called within this onCreate, so it runs before whatever a subclass does after its
        // super.onCreate call; a null view keeps the standard bar.
        actionBarView = createActionBarView(this);
        ActionBar actionBar = getSupportActionBar();
        // Both must exist; without a support action bar the custom view is built but never shown.
        if (actionBarView != null && actionBar != null) {
            actionBarView.setListener(this);
            // The title is hidden so only the custom view shows, stretched across the full bar.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // super.onPostCreate has already run onContentReady, so the hooks read here see a screen
        // whose content is set up.
        validateMenuButton();
        checkDefaultTransitions();
    }

    /**
     * Shows the action bar or not, and fills its items again.
     */
    protected final void validateMenuButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isActionBarVisible()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        if (actionBarView != null) {
            // Both sides are rebuilt from the hooks each time, so a changed getActionBarItem
            // result shows only after this runs again.
            actionBarView.populateLeftContainer();
            actionBarView.populateRightContainer();
        }
    }

    /**
     * Shows the home (up) button when the screen asks for it.
     */
    protected final void checkDefaultTransitions() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShowHome());
        }
    }

    /**
     * Called when a restored screen has its fragments back.
     */
    protected void onIdle() {
        validateMenuButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed only when canNavigateBack is true; otherwise it goes on to
        // the default handling.
        if (item.getItemId() == android.R.id.home && canNavigateBack()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the alert on show, if any.
     *
     * @return whether there was one
     */
    public final boolean dismissCurrentAlert() {
        Fragment alert = getSupportFragmentManager().findFragmentByTag(BuzzAlertDialogFragment.TAG);
        // A fragment under the tag that is no longer added is ignored and reported as no alert.
        if (alert instanceof DialogFragment && alert.isAdded()) {
            ((DialogFragment) alert).dismiss();
            return true;
        }
        return false;
    }

    public final void showActionBarCustomView() {
        if (actionBarView != null) {
            actionBarView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideActionBarCustomView() {
        if (actionBarView != null) {
            // GONE, not INVISIBLE, so the custom area takes no room while hidden; the action bar
            // itself stays.
            actionBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentFragmentTitle() {
        BaseFragment fragment = getCurrentFragment();
        // With the default null fragment, this falls back to the content-root lookup in
        // BaseActivity.
        return fragment != null ? fragment.getTitle(getResources()) : super.getCurrentFragmentTitle();
    }

    /**
     * The fragment on show, or null.
     */
    public BaseFragment getCurrentFragment() {
        return null;
    }

    /**
     * Shows the page of a paged content in the action bar.
     */
    public void onPageChanged(int page) {
    }

    // ----- the hooks each screen may override

    public boolean isActionBarVisible() {
        return true;
    }

    /**
     * @return whether the home (up) button goes back
     */
    public boolean canNavigateBack() {
        // Defaults to false, so the home button does nothing here until a subclass opts in.
        return false;
    }

    public boolean shouldShowHome() {
        return false;
    }

    /**
     * @return true to hide the items on the right
     */
    public boolean isMenuDisabled() {
        return false;
    }

    /**
     * The items on the right of the action bar, or null.
     */
    public ActionBarConfig getActionBarItem() {
        return null;
    }

    /**
     * The items on the left of the action bar, or null.
     */
    public ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    /**
     * Taps are ignored by default; subclasses match on the event's id.
     */
    @Override
    public void onActionBarEvent(ActionBarEvent event) {
    }

    // ----- CustomActionBarListener

    @Override
    public final boolean hasLeftActionItems() {
        // The left side has no disabling hook, so any non-null config shows.
        return getSecondaryActionItem() != null;
    }

    @Override
    public final ActionBarConfig getLeftActionBarConfig() {
        return getSecondaryActionItem();
    }

    @Override
    public final boolean hasRightActionItems() {
        // isMenuDisabled overrides the config: the right items stay hidden even when
        // getActionBarItem returns some.
        return !isMenuDisabled() && getActionBarItem() != null;
    }

    @Override
    public final ActionBarConfig getRightActionBarConfig() {
        // Returned even when isMenuDisabled is true; only hasRightActionItems applies that flag.
        return getActionBarItem();
    }

    /**
     * The screen's action bar view, or null for none.
     */
    protected abstract BBVAActionBarCustomView createActionBarView(Context context);
}
