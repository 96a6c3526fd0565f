package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseCustomActionBarActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.dinerorapido.bancamovil.R;

/**
 * User Interface that allows the execution of the first experience of the first use of the app.
 */
public class FirstExperienceActivity extends BaseCustomActionBarActivity {

    /**
     * Performs required initializations when the user interface has been created.
     *
     * @param savedInstanceState Pack of data that has been saved during a previous execution.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();
        // When no fragment manager is returned, nothing is added and the title is not set.
        if (fm != null) {
            final WelcomeFragment fragment = WelcomeFragment.newInstance();
            // A recreated screen gets its fragment back from the fragment manager.
            if (savedInstanceState == null) {
                final FragmentTransaction ft = fm.beginTransaction();
                // The fragment is added under the content root with WelcomeFragment.TAG, so it can be
                // looked up by that tag later.
                ft.add(android.R.id.content, fragment, WelcomeFragment.TAG).commit();
            }
            // The title comes from the fragment, so both screens show the same text.
            actionBarView.setTitle(fragment.getTitle(getResources()));
        }
    }

    /**
     * Executes required operations related to the creation of the user interface elements.
     */
    @Override
    public final void onContentReady() {
    }

    /**
     * Creates the custom view of the action bar.
     */
    @Override
    protected final BBVAActionBarCustomView createActionBarView(final Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    /**
     * Retrieves the target view that will receive the touch event and will be in charge of
     * dismissing the event provider in the case that the event provider is showing.
     *
     * @return The target touch event view.
     */
    @Override
    protected final View getTouchTargetView() {
        // Null means no view takes the touch event that dismisses an event provider.
        return null;
    }

    /**
     * Back navigation is turned off, and onBackPressed below ignores the back key, so the user
     * leaves this screen only through the flow itself.
     */
    @Override
    public final boolean canNavigateBack() {
        return false;
    }

    @Override
    public final boolean isActionBarVisible() {
        return false;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        return null;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    /**
     * Resume the activity action.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pause the activity action.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty on purpose so the back key cannot skip the first experience.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public final void onActionBarEvent(final ActionBarEvent itemData) {
    }
}
