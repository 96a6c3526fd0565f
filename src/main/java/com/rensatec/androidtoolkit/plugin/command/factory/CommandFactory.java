/*
 * Maps action ids to providers; create asks the provider for a fresh command on each call.
 */
package com.rensatec.androidtoolkit.plugin.command.factory;

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * A plugin's commands by action id (the "actionId" of the page's message).
 */
public class CommandFactory {

    /**
     * A HashMap, so adding an id a second time replaces its earlier provider.
     */
    private final Map<String, CommandProvider> mProviders = new HashMap<>();

    public void addCommandProvider(String id, CommandProvider provider) {
        mProviders.put(id, provider);
    }

    /**
     * @return a new command for the id, or null when the plugin has no such command.
     */
    public AbstractCommand<?> create(String id) {
        CommandProvider provider = mProviders.get(id);
        // An unknown id gives null without throwing, so callers must check.
        return provider == null ? null : provider.create();
    }
}
