package com.rensatec.buzz.commons.ui.base;

/**
 * A screen whose input can be cleared, as back does before it leaves.
 */
public abstract class ClearableScreen extends BaseFragment {

    /**
     * Clears what was typed.
     *
     * @return whether there was anything to clear
     */
    public abstract boolean reset();
}
