/*
 * The state is one of the CollapsibleState int constants. The component is passed so one listener
 * can serve several.
 */
package com.rensatec.buzz.commons.ui.components;

/**
 * Told each time a CollapsibleComponent moves to another CollapsibleState.
 */
public interface StateChangeListener {

    void onStateChanged(CollapsibleComponent component, int state);
}
