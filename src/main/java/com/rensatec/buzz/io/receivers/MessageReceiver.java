/*
 * Callback for push messages, taking the message's pattern and its JSON payload as text.
 */
package com.rensatec.buzz.io.receivers;

/**
 * Receives the messages that come by push, such as an alert for the screen on show.
 */
public interface MessageReceiver {

    void onPushMessage(String pattern, String json);
}
