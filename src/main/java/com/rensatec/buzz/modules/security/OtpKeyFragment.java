/*
 * Requests a one-time key from the security/otp service and shows it, with its validity, in the
 * step's message area. A push message with pattern "otp" takes the same display path, but only
 * while the fragment has a view.
 */
package com.rensatec.buzz.modules.security;

import android.content.res.Resources;

import com.rensatec.buzz.io.receivers.MessageReceiver;
import com.dinerorapido.bancamovil.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The security step for the one-time key: asks the bank for one and shows it. A key the bank
 * sends by push (pattern "otp") shows the same way.
 */
public class OtpKeyFragment extends SecurityStepFragment implements MessageReceiver {

    public static OtpKeyFragment newInstance() {
        return new OtpKeyFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.otp_key);
    }

    @Override
    protected String getService() {
        return "security/otp";
    }

    @Override
    protected int getNewKeyHint() {
        // Returning 0 hides the new-key and confirm fields, so accept skips the match check and
        // sends only the typed access key.
        return 0;
    }

    @Override
    protected void onAnswer(JSONObject answer) {
        // The fields are cleared before showing the key, replacing the parent's plain message
        // display.
        reset();
        showKey(answer);
    }

    @Override
    public void onPushMessage(String pattern, String json) {
        // A push can arrive while no view exists, and showResult needs one, so it is dropped then;
        // other patterns are ignored.
        if ("otp".equals(pattern) && getView() != null) {
            try {
                showKey(new JSONObject(json));
            } catch (JSONException e) {
                // not a key
            }
        }
    }

    private void showKey(JSONObject answer) {
        // A missing otp gives an empty string and a missing validity gives 0.
        showResult(getString(R.string.otp_key_value, answer.optString("otp"), answer.optInt("validity")));
    }
}
