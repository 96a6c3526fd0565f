/*
 * Reuses the shared message layout to show the help text. Its accept button becomes a call button,
 * and a tap opens the dialer with the bank's number taken from resources.
 */
package com.rensatec.buzz.modules.security;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * The help for a forgotten access key: how to get a new one, and a call to the bank's line.
 */
public class ForgotPasswordOptionsFragment extends BaseFragment {

    public static ForgotPasswordOptionsFragment newInstance() {
        return new ForgotPasswordOptionsFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.forgot_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.messageTextView)).setText(R.string.forgot_password_help);
        // The layout's accept button is relabelled and reused as the call button instead of adding
        // a separate view.
        TextView call = view.findViewById(R.id.acceptButton);
        call.setText(R.string.call_bank);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user places
                // the call. The number is the bank_phone string with a "tel:" prefix.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.bank_phone))));
            }
        });
        return view;
    }
}
