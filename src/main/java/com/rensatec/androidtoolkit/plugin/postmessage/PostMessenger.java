/*
 * Serializes a plugin's own events with Gson into a PostMessageContent and passes the text to the
 * listener the host sets.
 */
package com.rensatec.androidtoolkit.plugin.postmessage;

import com.google.gson.Gson;
import com.rensatec.cells.pluginkit.postmessage.PostMessageContent;

/**
 * Carries a plugin's own events (those that answer no command, e.g. the Http plugin's
 * "onConnectionChange") to the page. Each message is the JSON text
 * {"pluginName": <plugin id>, "origin": "native", "action": <action>, "payload": <payload's fields>},
 * handed to the {@link Listener} the host sets; with none set, messages are dropped.
 * The listener is called on the thread that posts.
 */
public class PostMessenger {

    public static final String ORIGIN = "native";

    public interface Listener {
        void onMessage(String message);
    }

    private static final Gson GSON = new Gson();

    private final String mPluginName;
    /**
     * Volatile, so a listener set on one thread is seen by posts from another.
     */
    private volatile Listener mListener;

    public PostMessenger(String pluginName) {
        mPluginName = pluginName;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void postMessage(String action, PayloadDTO payload) {
        // Read once, so a concurrent setListener(null) between the check and the call cannot cause
        // a NullPointerException.
        Listener listener = mListener;
        if (listener != null)
            listener.onMessage(GSON.toJson(new PostMessageContent<>(mPluginName, ORIGIN, action, payload)));
    }
}
