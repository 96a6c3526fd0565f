/*
 * Configures the shared security step for the access key: its title, its service path and the hint
 * for the new key field. On a successful answer it first saves the new key as the stored password,
 * then hands the answer to the parent step.
 */
package com.rensatec.buzz.modules.security;

import android.content.res.Resources;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.dinerorapido.bancamovil.R;

import org.json.JSONObject;

/**
 * The security step for the user's access key: changes it, and the login saved on the device
 * with it.
 */
public class AccessKeyFragment extends SecurityStepFragment {

    public static AccessKeyFragment newInstance() {
        return new AccessKeyFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.access_key);
    }

    @Override
    protected String getService() {
        return "security/access-key";
    }

    @Override
    protected int getNewKeyHint() {
        return R.string.new_access_key;
    }

    @Override
    protected void onAnswer(JSONObject answer) {
        AppSession session = ((BaseActivity) getActivity()).getCommonsConfig();
        // Stores the typed new key under KEY_PASSWORD before the parent step handles the answer,
        // so the saved login matches the changed key; apply writes in the background.
        session.getPreferences().edit().putString(AppSession.KEY_PASSWORD, text(R.id.newKeyEditText)).apply();
        super.onAnswer(answer);
    }
}
