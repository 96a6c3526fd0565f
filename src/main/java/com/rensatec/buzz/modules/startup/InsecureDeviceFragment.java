/*
 * Chooses which device warning MessageFragment shows, from the host activity's insecurity type.
 */
package com.rensatec.buzz.modules.startup;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.UserProfile;

/**
 * The warning that the device is rooted (type 0) or not trusted (type 1).
 */
public class InsecureDeviceFragment extends MessageFragment {

    @Override
    protected String getMessage() {
        AppSession session = BuzzApplication.getSession();
        UserProfile profile = session != null ? session.getUserProfile() : null;
        // Without a session or profile there is no warning text, so null is shown as empty.
        if (profile == null) {
            return null;
        }
        // Type 0 selects the root warning and any other value the trust warning; the host must be
        // an InsecureDeviceMessageActivity.
        return ((InsecureDeviceMessageActivity) getActivity()).getInsecurityType() == 0
                ? profile.getRootWarning() : profile.getDeviceTrustWarning();
    }
}
