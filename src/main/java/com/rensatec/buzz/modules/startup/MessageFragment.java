/*
 * Inflates a message screen whose text comes from getMessage. Its accept button reports RESULT_OK
 * and closes the host activity, so whoever started that activity for a result learns the message
 * was accepted.
 */
package com.rensatec.buzz.modules.startup;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * A message for the user during the start, closed by its accept button.
 */
abstract class MessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.messageTextView)).setText(getMessage());
        view.findViewById(R.id.acceptButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish for the caller to receive it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * The message, from the user's profile.
     */
    protected abstract String getMessage();
}
