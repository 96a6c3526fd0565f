/*
 * A fixed record of one queued request; its fields are final and package-visible, so the parent
 * reads them directly.
 */
package com.rensatec.buzz.commons.ui.components;

/**
 * An animation that waits in CollapsibleComponentParent's queue: the child and whether it opens.
 */
class ItemInflater {

    final CollapsibleComponent component;
    final boolean willOpen;

    ItemInflater(CollapsibleComponent component, boolean willOpen) {
        this.component = component;
        this.willOpen = willOpen;
    }
}
