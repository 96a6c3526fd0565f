/*
 * Shows a greeting that depends on the session and uses the app name as the title. onCreateView
 * inflates the layout, keeps the greeting view and fills it through refresh. Callers can call
 * refresh again later to pick up a changed login state.
 */
package com.rensatec.buzz.modules.dashboard;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseSlidingActivity;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * The home screen's content: a greeting; its menu button opens the sliding menu.
 */
public class DashBoardFragment extends BaseFragment {

    /**
     * Set only in onCreateView; it stays null until the view exists.
     */
    private TextView greeting;

    public static DashBoardFragment newInstance() {
        return new DashBoardFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        greeting = view.findViewById(R.id.greetingTextView);
        // Fills the greeting before the view is returned, so the first frame already shows the
        // correct text.
        refresh();
        return view;
    }

    /**
     * Greets the logged-in user by name, or anyone else as a visitor.
     */
    public void refresh() {
        // The session is read on every call, so a refresh after a login or logout shows the
        // current state.
        AppSession session = BuzzApplication.getSession();
        // Before onCreateView has run there is no view to fill, so refresh does nothing.
        if (greeting != null) {
            // A null session counts as logged out; only a logged-in session puts the profile name
            // into the greeting format.
            greeting.setText(session != null && session.isLoggedIn()
                    ? getString(R.string.greeting, session.getUserProfile().getName())
                    : getString(R.string.public_area));
        }
    }

    /**
     * The menu button toggles the sliding menu.
     */
    @Override
    public void onActionBarEvent(ActionBarEvent event) {
        ((BaseSlidingActivity) getActivity()).onActionBarEvent(new ActionBarEvent(-1890));
    }
}
