package com.rensatec.buzz.modules.security;

/**
 * The last screen of a security flow, which sets its own result.
 */
public abstract class SecurityFinishFragment extends SecurityFragment {
}
