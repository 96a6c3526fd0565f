/*
 * Shows the release notes in a navigable screen. onCreate registers the activity with
 * ActivityTracker, runs the base setup and inflates the layout. The base class then gets the page
 * from createRootFragment, which fills it from the session's user profile. The close item and the
 * back key both go through onCloseRequested, which tells the application the session has resumed,
 * and then finish. finish reports back to ActivityTracker.
 */
package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.model.UserProfile;
import com.dinerorapido.bancamovil.R;

/**
 * The Class ReleaseNotesWebActivity.
 *
 */
public class ReleaseNotesWebActivity extends BaseNavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracker is told about the activity before the base class runs its own creation
        // steps; finish reports the matching end after super.finish.
        ActivityTracker.onActivityCreated(ReleaseNotesWebActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notes_web);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTracker.onActivityFinished(ReleaseNotesWebActivity.this);
    }

    @Override
    protected final BBVAActionBarCustomView createActionBarView(Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_operation);
    }

    @Override
    public final BaseFragment createRootFragment() {
        // Title and description stay null when there is no session or no profile, and the factory
        // then receives both nulls.
        String title = null;
        String description = null;
        AppSession appSession = getCommonsConfig();
        if (appSession != null) {
            UserProfile userProfile = appSession.getUserProfile();
            if (userProfile != null) {
                // The title comes from resources through a static helper and does not depend on
                // the profile instance; only the description is read from the profile.
                title = UserProfile.getReleaseNotesTitle(getResources());
                description = userProfile.getReleaseNotes();
            }
        }
        return WebPageFactory.newReleaseNotesFragment(title, description);
    }

    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    protected final int getMenuIconRes() {
        return 0;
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
    public final ActionBarConfig getActionBarItem() {
        ActionBarConfig menu = new ActionBarConfig();
        // A single close item with the highest possible position; its id is the one matched in
        // onActionBarEvent.
        menu.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return menu;
    }

    @Override
    public final void onActionBarEvent(ActionBarEvent item) {
        switch (item.getId()) {
            // Only the close item's id is handled; events carrying any other id are ignored.
            case 781659:
                onCloseRequested();
                finish();
                break;
        }
    }

    @Override
    protected final int getContainerId() {
        return R.id.rootLayout;
    }

    @Override
    public final void onContentReady() {

    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close item, the session-resumed notice and then finish,
        // instead of the base class's back handling.
        onCloseRequested();
        finish();
    }

    /**
     * On close requested.
     */
    private void onCloseRequested() {
        // When there is no application object the notice is skipped, and the callers still finish
        // the activity.
        BuzzApplication buzzApp = getBuzzApplication();
        if (buzzApp != null) {
            buzzApp.onSessionResumed();
        }
    }
}
