/*
 * Int constants rather than an enum; OPENING and CLOSING mark an animation in progress between the
 * two resting states.
 */
package com.rensatec.buzz.commons.ui.components;

/**
 * The states of a CollapsibleComponent; it starts closed.
 */
public final class CollapsibleState {

    public static final int CLOSED = 0;
    public static final int OPENING = 1;
    public static final int OPEN = 2;
    public static final int CLOSING = 3;

    private CollapsibleState() {
    }
}
