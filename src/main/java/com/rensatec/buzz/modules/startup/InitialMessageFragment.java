/*
 * Gives MessageFragment the profile's initial message.
 */
package com.rensatec.buzz.modules.startup;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;

/**
 * The message the bank gives the user at the start of the session.
 */
public class InitialMessageFragment extends MessageFragment {

    @Override
    protected String getMessage() {
        AppSession session = BuzzApplication.getSession();
        // A missing session or profile yields null, which leaves the message text empty.
        return session != null && session.getUserProfile() != null
                ? session.getUserProfile().getInitialMessage() : null;
    }
}
