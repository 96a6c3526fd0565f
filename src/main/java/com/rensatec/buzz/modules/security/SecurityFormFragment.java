/*
 * Base for security-screen forms. A subclass reads its fields with text and calls send, which
 * shows progress and hands a Request to the network manager with this fragment as listener. The
 * finished Request comes back to onSessionEvent, which hides progress and routes a successful body
 * to onAnswer or shows an error. The Request object itself carries the service, body and later the
 * response between those two calls. reset walks the view tree emptying every text field.
 */
package com.rensatec.buzz.modules.security;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.NavigationListener;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.ui.base.ClearableScreen;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.io.ServiceRequest;
import com.dinerorapido.bancamovil.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form of the security screen: what its fields hold is sent to one of the bank's services, and
 * the answer comes back to onAnswer; a refusal shows the server's message.
 */
abstract class SecurityFormFragment extends ClearableScreen implements NavigationListener {

    /**
     * Gives an options fragment why the security screen was asked for, and whether it ignores the
     * operation under way.
     */
    static <T extends SecurityFormFragment> T withArguments(T fragment, ExitReason exitReason,
                                                            boolean ignoreCurrentOperation) {
        // Generic T lets callers keep the concrete fragment type without a cast; setArguments
        // replaces any arguments the fragment had.
        Bundle args = new Bundle();
        args.putSerializable("exitReason", exitReason);
        args.putBoolean("ignoreCurrentOperation", ignoreCurrentOperation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the typed fields.
     *
     * @return whether any held text
     */
    @Override
    public boolean reset() {
        // With no view it returns false. Otherwise it is true when at least one field held text,
        // e.g. one filled field among three empty ones gives true.
        return getView() != null && clear(getView());
    }

    /**
     * Depth-first walk: an EditText with text is emptied; a ViewGroup recurses into every child,
     * and |= keeps a true once any child was cleared.
     */
    private static boolean clear(View view) {
        boolean cleared = false;
        if (view instanceof EditText && ((EditText) view).length() > 0) {
            ((EditText) view).setText(null);
            cleared = true;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cleared |= clear(((ViewGroup) view).getChildAt(i));
            }
        }
        return cleared;
    }

    /**
     * Builds a credentials body. With Android's JSONObject, a null user or password removes that
     * key instead of storing it.
     */
    static JSONObject login(String user, String password) {
        try {
            return new JSONObject().put("user", user).put("password", password);
        } catch (JSONException e) {
            // The keys are non-null literals, so put has no case that throws here; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    final String text(int id) {
        // Needs an existing view and an id naming a TextView in it; otherwise this throws.
        return ((TextView) getView().findViewById(id)).getText().toString();
    }

    /**
     * Sends the body to the service, with the session's token, while a progress shows.
     */
    final void send(String service, JSONObject body) {
        // The host is cast to BaseActivity without a check.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideKeyboard();
        // This progress is hidden in onSessionEvent, unless the activity is gone by then.
        activity.showProgress();
        // Passing this fragment as listener is what brings the result to onSessionEvent.
        BuzzApplication.getNetworkManager().execute(new Request(activity.getServiceLocator(), service, body),
                this, getTitle(getResources()));
    }

    @Override
    public final void onSessionEvent(String eventName, Object params) {
        BaseActivity activity = (BaseActivity) getActivity();
        // The answer may arrive after the fragment lost its activity or the activity was
        // destroyed; then nothing is shown.
        if (activity == null || activity.wasDestroyed()) {
            return;
        }
        activity.hideProgress();
        // params is the Request built in send; its response stays null when the call never
        // returned one.
        NetworkManager.Response response = ((Request) params).response;
        if (response != null && response.isSuccessful()) {
            onAnswer(response.body);
        } else {
            // A returned but refused response shows the body's message, or the generic security
            // text when absent; no response shows the unreachable text.
            activity.showErrorMessage(null, response != null
                    ? response.body.optString("message", getString(R.string.security_message))
                    : getString(R.string.server_unreachable));
        }
    }

    /**
     * The service's answer to what was sent, when it accepted it.
     */
    protected abstract void onAnswer(JSONObject answer);

    /**
     * A call to one of the bank's security services.
     */
    static final class Request extends ServiceRequest {

        private final String service;
        private final JSONObject body;
        /**
         * Null until send stores the call's result; read back in onSessionEvent.
         */
        private NetworkManager.Response response;

        Request(ServiceLocator serviceLocator, String service, JSONObject body) {
            // true is the same loading flag that SecurityEvent and SessionCheckEvent take as a
            // constructor argument.
            super(serviceLocator, true);
            this.service = service;
            this.body = body;
        }

        @Override
        public String getEventName() {
            // The service path doubles as the event name, so each service gives its own event.
            return service;
        }

        @Override
        protected void send(NetworkManager networkManager) throws Exception {
            // getToken supplies the session's token to the call.
            response = networkManager.call(service, body, getToken());
        }
    }
}
