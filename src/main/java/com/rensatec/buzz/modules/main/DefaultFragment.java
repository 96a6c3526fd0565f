/*
 * Shows a fixed message screen with its own title, using the shared message layout. The accept
 * button in that layout is hidden, so the screen offers no action.
 */
package com.rensatec.buzz.modules.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * What a link to the manager opens for any other client.
 */
public class DefaultFragment extends BaseFragment {

    public static DefaultFragment newInstance() {
        return new DefaultFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.default_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.messageTextView)).setText(R.string.default_message);
        // The shared layout carries an accept button, but this screen has nothing to accept, so
        // the button is removed from the layout entirely.
        view.findViewById(R.id.acceptButton).setVisibility(View.GONE);
        return view;
    }
}
