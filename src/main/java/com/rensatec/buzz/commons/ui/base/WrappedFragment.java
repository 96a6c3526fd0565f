/*
 * Callers reach the inner fragment through unwrap.
 */
package com.rensatec.buzz.commons.ui.base;

/**
 * A fragment that shows another one inside it.
 */
public abstract class WrappedFragment extends BaseFragment {

    public abstract BaseFragment unwrap();
}
