/*
 * Base of a plugin command. initialize copies what the host hands the plugin into fields, then run
 * turns the page's JSON payload into the params object and queues execute on the UI handler or the
 * thread pool. Parsing happens on run's own thread, so a malformed payload is answered at once
 * without queuing anything. Subclasses reply through the CommandCallback.
 */
package com.rensatec.androidtoolkit.plugin.command;

import android.app.Application;
import android.os.Handler;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rensatec.androidtoolkit.optional.Optional;
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback;
import com.rensatec.androidtoolkit.plugin.component.ActivityContainer;
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer;
import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger;
import com.rensatec.androidtoolkit.plugin.response.Errors;
import com.rensatec.androidtoolkit.utils.Tracer;

import java.util.concurrent.ExecutorService;

/**
 * One run of a plugin command. The page's payload is read with Gson into the params class
 * (Void or Unit: no params; a missing payload gives null params), then {@link #execute} runs on
 * the thread its thread execution names, and answers through the callback.
 *
 * @param <T> the params class.
 */
public abstract class AbstractCommand<T> {

    /** Runs on the UI thread (the default). */
    public static final int UI_THREAD = 0;
    /** Runs on the plugin's thread pool. */
    public static final int BACKGROUND_THREAD = 2;

    /**
     * One Gson serves all commands; Gson instances may be shared across threads.
     */
    private static final Gson GSON = new Gson();

    protected Application mApplication;
    protected ActivityContainer mActivityContainer;
    protected Optional<WebView> mWebView;
    protected PostMessenger mPostMessenger;

    private final Class<T> mParamsClass;
    /**
     * Only BACKGROUND_THREAD selects the pool; any other value, such as 1, runs on the UI handler.
     */
    private final int mThreadExecution;
    private ExecutorService mThreadPool;
    private Handler mUiHandler;

    public AbstractCommand(Class<T> paramsClass) {
        this(paramsClass, UI_THREAD);
    }

    public AbstractCommand(Class<T> paramsClass, int threadExecution) {
        mParamsClass = paramsClass;
        mThreadExecution = threadExecution;
    }

    /**
     * Hands the command what the host gives its plugin.
     */
    public void initialize(PluginComponentContainer components) {
        // run depends on the pool and handler set here, so initialize has to come before the first
        // run.
        mApplication = components.getApplication();
        mActivityContainer = components.getActivityContainer();
        mWebView = components.getWebView();
        mPostMessenger = components.getPostMessenger();
        mThreadPool = components.getThreadPool();
        mUiHandler = components.getUiHandler();
    }

    /**
     * Reads the payload (JSON text, may be null) and runs {@link #execute} on the command's thread.
     * A payload that doesn't fit the params class is answered with ErrorMalformedParam, an
     * exception out of execute with ErrorDefault.
     */
    public void run(String payload, final CommandCallback callback) {
        final T params;
        try {
            params = readParams(payload);
        } catch (JsonParseException e) {
            Tracer.e(e, "Malformed params");
            callback.sendError(Errors.ErrorMalformedParam);
            return;
        }
        Runnable task = () -> {
            try {
                execute(params, callback);
            } catch (RuntimeException e) {
                Tracer.e(e, e.getMessage());
                callback.sendError(Errors.ErrorDefault);
            }
        };
        if (mThreadExecution == BACKGROUND_THREAD)
            mThreadPool.execute(task);
        else
            mUiHandler.post(task);
    }

    private T readParams(String payload) {
        // For example, a payload of {"a":1} with Void as the params class gives null without
        // parsing, and so does a null payload with any class.
        if (payload == null || mParamsClass == Void.class || mParamsClass == kotlin.Unit.class)
            return null;
        return GSON.fromJson(payload, mParamsClass);
    }

    public abstract void execute(T params, CommandCallback callback);
}
