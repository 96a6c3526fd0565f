package com.rensatec.buzz.commons.ui.base;

import com.rensatec.buzz.io.actions.ActionPresenter;

/**
 * A screen whose action is run by a presenter.
 */
public interface ResultProvider {

    /**
     * @return the presenter, or null for none
     */
    ActionPresenter getPresenter();
}
