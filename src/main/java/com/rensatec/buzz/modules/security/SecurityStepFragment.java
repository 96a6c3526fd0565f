/*
 * Shared layout and submit logic for security steps. onCreateView inflates one key layout and
 * shows or hides the new-key fields according to getNewKeyHint. accept checks the new key against
 * its confirmation and sends the access key and new key to getService. The inherited
 * onSessionEvent passes an accepted answer to onAnswer, which clears the fields and shows the
 * message via showResult. Subclasses choose only the service, the hint and, if needed, onAnswer.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.dinerorapido.bancamovil.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A step of the security screen, such as changing a key; closing it goes back to the options.
 * The user confirms it with the access key; a step that sets a new key asks for it twice.
 */
public abstract class SecurityStepFragment extends SecurityFormFragment {

    /**
     * The bank's service that the step calls.
     */
    protected abstract String getService();

    /**
     * The hint of the new key's field, or 0 when the step sets no key.
     */
    protected abstract int getNewKeyHint();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_key, container, false);
        int hint = getNewKeyHint();
        // A nonzero hint is a string resource set on the new-key field; 0 hides both the new-key
        // and confirm fields.
        if (hint != 0) {
            ((TextView) view.findViewById(R.id.newKeyEditText)).setHint(hint);
        } else {
            view.findViewById(R.id.newKeyEditText).setVisibility(View.GONE);
            view.findViewById(R.id.confirmKeyEditText).setVisibility(View.GONE);
        }
        view.findViewById(R.id.acceptButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        return view;
    }

    private void accept() {
        String key = text(R.id.newKeyEditText);
        // The check runs only when the new-key fields are shown, e.g. new "1234" against confirm
        // "1243" shows the mismatch error and sends nothing. With hint 0, whatever the hidden
        // field holds is sent as key.
        if (getNewKeyHint() != 0 && !key.equals(text(R.id.confirmKeyEditText))) {
            ((BaseActivity) getActivity()).showErrorMessage(null, getString(R.string.keys_do_not_match));
            return;
        }
        try {
            // The access key travels as password and the new key as key.
            send(getService(), new JSONObject().put("password", text(R.id.keyEditText)).put("key", key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the bank's answer and clears the fields.
     */
    @Override
    protected void onAnswer(JSONObject answer) {
        // Clearing first means no typed key stays on screen next to the bank's answer.
        reset();
        showResult(answer.optString("message"));
    }

    /**
     * Requires the view to exist; onAnswer runs only after onSessionEvent found the activity
     * alive, and the push path checks getView first.
     */
    final void showResult(String text) {
        ((TextView) getView().findViewById(R.id.messageTextView)).setText(text);
    }
}
