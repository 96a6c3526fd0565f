/*
 * Gives every screen fragment default answers to the hooks its host asks about: no title or
 * subtitle, no action bar items of its own, an Up button, back allowed, and no internal back
 * stack. A subclass overrides only the hooks it needs. The empty callbacks for back presses, menu
 * opening and closing, action bar events, navigation and restored extras do nothing here. The only
 * state is parentName, which is written and read only through the final setter and getter, so
 * subclasses cannot change how it is kept.
 */
package com.rensatec.buzz.commons.ui.base;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.model.ActionType;

/**
 * The base of the fragments the app's screens show; its hooks let a fragment take part in the
 * screen's action bar, back navigation and menu.
 */
public abstract class BaseFragment extends Fragment {

    private String parentName;

    public String getTitle(Resources resources) {
        // Null means the fragment gives no title of its own; the same holds for the subtitle
        // below.
        return null;
    }

    public String getSubtitle(Resources resources) {
        return null;
    }

    /**
     * The tag the fragment is shown under.
     */
    public String getFragmentTag() {
        // The full class name, so all instances of one class share one tag unless a subclass
        // overrides this.
        return getClass().getName();
    }

    /**
     * The class name of the fragment that pushed this one and waits for its result.
     */
    public final void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public final String getParentName() {
        return parentName;
    }

    /**
     * Called when the fragment shows again, with what the fragment it pushed stored for it.
     */
    public void onExtraRestored(Object extra) {
    }

    public boolean showsUpButton() {
        return true;
    }

    /**
     * Told of a back press before the screen handles it.
     */
    public void notifyBackPressed() {
    }

    public boolean allowsBackNavigation() {
        return true;
    }

    public boolean canNavigateBack() {
        return true;
    }

    /**
     * @return whether the fragment adds its own items to the action bar
     */
    public boolean handlesActionBar() {
        return false;
    }

    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    public void onActionBarEvent(ActionBarEvent event) {
    }

    public void onMenuOpened() {
    }

    public void onMenuClosed() {
    }

    /**
     * Opens what a menu entry leads to.
     */
    public void navigate(ActionType actionType, String id, String title, String caption,
                         boolean authenticated, String additional) {
    }

    /**
     * @return whether the fragment handles back itself
     */
    public boolean hasInternalBackStack() {
        return false;
    }
}
