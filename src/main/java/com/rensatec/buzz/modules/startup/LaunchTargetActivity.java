package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.model.ClientInfo;
import com.rensatec.buzz.modules.main.DefaultFragment;
import com.rensatec.buzz.modules.main.HomeFragment;
import com.dinerorapido.bancamovil.R;

/**
 * Activity opened from an external launch; shows the fragment that matches the pending
 * redirect URI of the session.
 */
public class LaunchTargetActivity extends BaseNavigableActivity {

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

        // The activity is registered before super.onCreate, so the tracker already knows it while
        // the base class initialises; finish() unregisters it.
        ActivityTracker.onActivityCreated(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_target);
        getIntent();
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

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The activity is unregistered only after super.finish(), which pairs it with the register
        // call in onCreate.
        ActivityTracker.onActivityFinished(this);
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
        return new BBVAActionBarCustomView(context, R.layout.actionbar_launch_target);
    }

    @Override
    protected final int getMenuIconRes() {
        return R.drawable.nav01_icn1_p;
    }

    @Override
    protected final String getBackLabel() {
        return null;
    }

    @Override
    public final boolean canNavigateBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses a visible alert; the activity is left only when no
        // alert is shown.
        if (!(dismissCurrentAlert())) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean isActionBarVisible() {
        return true;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        final ActionBarConfig config = new ActionBarConfig();
        // The id must match the one checked in onActionBarEvent; Integer.MAX_VALUE as the order
        // places this item after all others.
        config.setId(781659).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return config;
    }

    @Override
    public final void onActionBarEvent(final ActionBarEvent data) {
        final int eventId = data.getId();
        // The close item configured in getActionBarConfig() finishes the activity
        if (eventId == 781659) {
            finish();
        } else {
            super.onActionBarEvent(data);
        }
    }

    @Override
    public final BaseFragment createRootFragment() {
        BaseFragment fragment = null;
        final AppSession appSession = getCommonsConfig();
        if (appSession != null) {
            final Uri redirectUri = appSession.getRedirectUri();
            // Only a URI whose authority is "manager" counts, compared ignoring case; any other
            // URI leaves the fragment null.
            final boolean validRedirect = ((redirectUri != null) && ("manager".equalsIgnoreCase(redirectUri.getAuthority())));
            if (validRedirect) {
                // The redirect is cleared before it is used, so it is acted on once and a later
                // launch does not repeat it.
                appSession.setRedirectUri(null);
                final AppSession appSession2 = getCommonsConfig();
                if (appSession2 != null) {
                    final ClientInfo clientProfile = appSession2.getClientInfo();
                    final boolean validClient = ((clientProfile != null) && (clientProfile.shouldUseMicrofinance()));
                    // Microfinance clients get the home screen; clients without a profile or
                    // without microfinance get the default screen.
                    fragment = (validClient) ? HomeFragment.newInstance() : DefaultFragment.newInstance();
                }
            }
        }
        // Null is returned when there is no session, no matching redirect, or no second session.
        return fragment;
    }

    @Override
    protected final int getContainerId() {
        return R.id.rootLayout;
    }
}
