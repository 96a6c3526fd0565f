package com.rensatec.buzz.modules.security;

import com.rensatec.buzz.commons.ui.base.BaseFragment;

/**
 * The screen that tells the user a key is locked.
 */
public abstract class SecurityLockFragment extends BaseFragment {
}
