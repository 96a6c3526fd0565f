/*
 * Abstract base whose only contract is getProcess, the SessionProcess each concrete security
 * screen returns for its flow.
 */
package com.rensatec.buzz.modules.security;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.model.SessionProcess;

/**
 * A screen of a security flow (a key, a password) hosted as an operation; the flow's process is
 * handed back to the screen that started it.
 */
public abstract class SecurityFragment extends BaseFragment {

    public abstract SessionProcess getProcess();
}
