package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.binder.ViewInjector;

/**
 * Activity that shows an initial attention message to the user.
 */
public class InitialMessageActivity extends BaseNavigableActivity {

    /**
     * Allows the execution of the initial operations for the current instance.
     *
     * @param savedInstanceState - If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently
     *                           supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
     *                           null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and the views must be injected before the
        // action bar title is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_message);
        // Injection needs the layout that setContentView has just set, so the order of these lines
        // matters.
        ViewInjector.inject(this, getCommonsFeature());
        actionBarView.setTitle(getString(R.string.attention));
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
     * Executes required operations related to the creation of the user interface elements.
     */
    @Override
    public final void onContentReady() {
    }

    /**
     * Retrieves the target view that will receive the touch event and will be in charge of
     * dismissing the event provider in the case that the event provider is showing.
     *
     * @return The target touch event view.
     */
    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    protected final BBVAActionBarCustomView createActionBarView(final Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    @Override
    protected final int getMenuIconRes() {
        // Icon used for the menu entry of this navigable activity.
        return R.drawable.icon_nav01_icn1;
    }

    @Override
    protected final String getBackLabel() {
        // A null label means no back text is shown.
        return null;
    }

    @Override
    public final boolean isActionBarVisible() {
        return false;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    /**
     * This fragment is what the activity shows in the container from getContainerId().
     */
    @Override
    public final BaseFragment createRootFragment() {
        return new InitialMessageFragment();
    }

    @Override
    protected final int getContainerId() {
        return R.id.rootLayout;
    }

    /**
     * The back key is ignored, so the attention message cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {
    }
}
