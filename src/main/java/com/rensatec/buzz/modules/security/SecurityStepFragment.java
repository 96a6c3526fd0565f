package com.rensatec.buzz.modules.security;

import com.rensatec.buzz.commons.ui.base.ClearableScreen;

/**
 * A step of the security screen, such as changing a key; closing it goes back to the options.
 */
public abstract class SecurityStepFragment extends ClearableScreen {
}
