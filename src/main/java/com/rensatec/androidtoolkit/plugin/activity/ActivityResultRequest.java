/*
 * Builds an implicit intent from the action and URI set before start, and has PluginProxyActivity
 * launch it for a result, mapping the proxy's answer onto the listener. The setters return the
 * same instance, so calls chain in any order.
 */
package com.rensatec.androidtoolkit.plugin.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts an activity for its result on behalf of a plugin command:
 * {@code ActivityResultRequest.create().action(a).uri(u).listener(l).start(activity)}.
 * RESULT_OK reaches the listener's onSuccess (with the result's data, or an empty intent), any
 * other result its onCancel.
 */
public class ActivityResultRequest {

    private String mAction;
    private Uri mUri;
    private ActivityResultListener mListener;

    public static ActivityResultRequest create() {
        return new ActivityResultRequest();
    }

    public ActivityResultRequest action(String action) {
        mAction = action;
        return this;
    }

    public ActivityResultRequest uri(Uri uri) {
        mUri = uri;
        return this;
    }

    public ActivityResultRequest listener(ActivityResultListener listener) {
        mListener = listener;
        return this;
    }

    public void start(Activity activity) {
        // The action, URI and listener are read here, so changing the builder after start does not
        // alter this launch; a null URI gives an intent with no data.
        final Intent intent = new Intent(mAction, mUri);
        final ActivityResultListener listener = mListener;
        PluginProxyActivity.start(activity, new PluginProxyActivity.Request() {
            @Override
            public void launch(PluginProxyActivity proxy) {
                try {
                    // The request code is fixed at 0 because each proxy runs one launch, and the
                    // proxy ignores the code it gets back.
                    proxy.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    // No activity handles the intent, so no result will ever come; the proxy
                    // closes and the listener hears a cancel at once.
                    proxy.finish();
                    listener.onCancel();
                }
            }

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK)
                    listener.onSuccess(data != null ? data : new Intent());
                else
                    listener.onCancel();
            }
        });
    }
}
