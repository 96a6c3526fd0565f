/*
 * Base class for bridge plugins. initialize stores the host's components and builds the command
 * factory; execute later turns each action id into a command, hands it those components and runs
 * it with the payload. Every reply goes back through the callback passed to execute, including the
 * errors execute sends itself when it cannot run a command.
 */
package com.rensatec.androidtoolkit.plugin;

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand;
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback;
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory;
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer;
import com.rensatec.androidtoolkit.plugin.response.Errors;

/**
 * A native plugin that the page calls by its id.
 * <p>
 * How a host (the JavaScript bridge) runs the page's message {pluginId, actionId, payload}:
 * <pre>
 * // once per plugin, before its first message:
 * val messenger = PostMessenger(plugin.getId())
 * messenger.setListener { message -> post message to the page }   // the plugin's own events
 * plugin.initialize(PluginComponentContainer(application, ActivityContainer(application),
 *         threadPool, Handler(Looper.getMainLooper()), Optional.of(webView), messenger))
 * // per message (payload: the JSON text of "payload", or null):
 * plugin.execute(actionId, payload, CommandCallback { result -> post result to the page })
 * </pre>
 * Each reply of the command reaches the callback's listener as {"code": 0 event / 1 error,
 * "payload": …} (see {@link CommandCallback}); each event the plugin posts reaches the messenger's
 * listener as {"pluginName", "origin", "action", "payload"} (see
 * {@link com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger}). Listeners run on the
 * thread that replies or posts, which need not be the UI thread.
 */
public abstract class Plugin {

    /**
     * Both stay null until initialize, and execute refuses to run anything while either is null.
     */
    private PluginComponentContainer mComponents;
    private CommandFactory mCommandFactory;

    public abstract String getId();

    /**
     * Keeps the host's components, then builds the plugin's command factory.
     */
    public void initialize(PluginComponentContainer components) {
        mComponents = components;
        // Calling initialize again replaces both the components and the factory.
        mCommandFactory = createCommandFactory();
    }

    /**
     * @return the plugin's commands, or null when it has none.
     */
    protected abstract CommandFactory createCommandFactory();

    /**
     * Runs the command named by actionId with the payload's JSON text (null for none): an
     * uninitialised plugin (or one without commands) answers ErrorNotAvailable, an unknown action
     * ErrorNotSupported.
     */
    public final void execute(String actionId, String payload, CommandCallback callback) {
        // Covers both a call made before initialize and a plugin whose createCommandFactory
        // returned null.
        if (mComponents == null || mCommandFactory == null) {
            callback.sendError(Errors.ErrorNotAvailable);
            return;
        }
        // A null command here is taken to mean the factory has no provider for this action id.
        AbstractCommand<?> command = mCommandFactory.create(actionId);
        if (command == null) {
            callback.sendError(Errors.ErrorNotSupported);
            return;
        }
        // The command receives the plugin's components before run is given the payload text and
        // the callback.
        command.initialize(mComponents);
        command.run(payload, callback);
    }
}
