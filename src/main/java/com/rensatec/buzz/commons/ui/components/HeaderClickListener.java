/*
 * Forwards each header tap to the component's toggleAnimated, so the header view needs no code of
 * its own.
 */
package com.rensatec.buzz.commons.ui.components;

import android.view.View;

/**
 * A tap on a CollapsibleComponent's header opens or closes it.
 */
class HeaderClickListener implements View.OnClickListener {

    private final CollapsibleComponent component;

    HeaderClickListener(CollapsibleComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.toggleAnimated();
    }
}
