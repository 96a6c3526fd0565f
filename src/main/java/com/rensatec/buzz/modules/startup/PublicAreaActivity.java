/*
 * Home activity that hosts the dashboard as root fragment inside BaseSlidingActivity and fills the
 * sliding menu when content is ready. onContentReady sets login or logout visibility from the
 * session and copies the session's menu entries into the menu. It also consumes a pending register
 * or forgotpassword command by clearing it and opening the matching screen. Menu clicks open the
 * security screen or return to the dashboard, and product families open SubHomeTransfersActivity.
 */
package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseSlidingActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.modules.dashboard.DashBoardFragment;
import com.rensatec.buzz.model.PendingOperation;
import com.rensatec.buzz.modules.security.ForgotPasswordHelpOptionsActivity;
import com.rensatec.buzz.modules.security.SecurityActivity;
import com.rensatec.buzz.modules.transfers.SubHomeTransfersActivity;
import com.dinerorapido.bancamovil.R;

import java.util.ArrayList;

/**
 * The home screen: the dashboard, and the sliding menu with the user's product families.
 */
public class PublicAreaActivity extends BaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_area);
    }

    @Override
    public void onContentReady() {
        AppSession session = getCommonsConfig();
        // A missing session counts as logged out, so login shows and logout hides.
        boolean loggedIn = session != null && session.isLoggedIn();
        menuLayout.loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        menuLayout.logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // A fresh copy is passed to populateMenu; with no session the menu gets an empty list.
        populateMenu(new ArrayList<>(session != null ? session.getMenuEntries() : new ArrayList<>()));
        // The first experience leaves the user's choice pending for home: the registration page,
        // or the help for a forgotten key.
        PendingOperation pending = session != null ? session.getPendingOperation() : null;
        // Only a pending operation named register or forgotpassword is acted on; any other name
        // stays pending.
        String command = pending != null ? pending.getName(session) : null;
        if ("register".equals(command)) {
            // Clearing before starting the screen keeps a later onContentReady from opening it
            // again.
            session.updatePendingOperation(null);
            // The title and URL go as extras under their full key strings.
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("com.rensatec.buzz.modules.startup.WebViewActivity.PARAM_TITLE", getString(R.string.register))
                    .putExtra("com.rensatec.buzz.modules.startup.WebViewActivity.PARAM_URL", session.getRegistrationUrl()));
        } else if ("forgotpassword".equals(command)) {
            // Cleared first for the same reason as register.
            session.updatePendingOperation(null);
            startActivity(new Intent(this, ForgotPasswordHelpOptionsActivity.class));
        }
    }

    @Override
    protected BBVAActionBarCustomView createActionBarView(Context context) {
        return new BBVAActionBarCustomView(context);
    }

    @Override
    protected View getTouchTargetView() {
        // No touch target view is given to the sliding base.
        return null;
    }

    @Override
    protected int getContainerId() {
        return R.id.rootLayout;
    }

    @Override
    protected int getMenuIconRes() {
        return R.drawable.nav01_icn1_p;
    }

    @Override
    protected String getBackLabel() {
        // No back label is given, as this is the home screen.
        return null;
    }

    @Override
    public BaseFragment createRootFragment() {
        return DashBoardFragment.newInstance();
    }

    /**
     * Opens the operations of the product family.
     */
    @Override
    public void openProductFamily(String name) {
        // The family's name goes to SubHomeTransfersActivity as its family code.
        Intent intent = new Intent(this, SubHomeTransfersActivity.class);
        intent.putExtra("com.rensatec.buzz.modules.transfers.SubHomeTransfersActivity.KEY_FAMILY_CODE", name);
        startActivity(intent);
    }

    /**
     * Login and logout open the security screen; the public zone shows the dashboard.
     */
    @Override
    protected void onMenuButtonClicked(View v) {
        // Login and logout both open SecurityActivity.
        if (v == menuLayout.loginButton || v == menuLayout.logoutButton) {
            startActivity(new Intent(this, SecurityActivity.class));
        } else if (v == menuLayout.publicZoneButton) {
            // Every menu button is unchecked first, so only the public zone button stays checked.
            uncheckMenuButtons();
            menuLayout.publicZoneButton.setChecked(true);
            toggleMenu();
        }
    }

    @Override
    protected void refreshFragment(BaseFragment fragment) {
        // Only a DashBoardFragment is refreshed; any other fragment is left as it is.
        if (fragment instanceof DashBoardFragment) {
            ((DashBoardFragment) fragment).refresh();
        }
    }
}
