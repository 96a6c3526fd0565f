/*
 * Captures a push message's pattern and JSON text at construction and passes them to the
 * fragment's onPushMessage when run. The fragment must implement MessageReceiver, otherwise the
 * cast throws ClassCastException. A null fragment throws NullPointerException.
 */
package com.rensatec.buzz.modules.security;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.io.receivers.MessageReceiver;

/**
 * Hands a push message to the fragment on show.
 */
class MessageDeliveryRunnable implements Runnable {

    private final BaseFragment fragment;
    private final String pattern;
    private final String json;

    MessageDeliveryRunnable(SecurityActivity activity, BaseFragment fragment, String pattern, String json) {
        this.fragment = fragment;
        this.pattern = pattern;
        this.json = json;
    }

    @Override
    public void run() {
        ((MessageReceiver) fragment).onPushMessage(pattern, json);
    }
}
