/*
 * Called by CommandFactory.create for its id, once per lookup.
 */
package com.rensatec.androidtoolkit.plugin.command.factory;

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand;

/**
 * Builds a new command each time a page message names it.
 */
public interface CommandProvider {
    AbstractCommand<?> create();
}
