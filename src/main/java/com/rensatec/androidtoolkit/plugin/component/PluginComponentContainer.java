/*
 * Holds the host's shared objects for a plugin; AbstractCommand.initialize copies each of them
 * into its own fields through the getters.
 */
package com.rensatec.androidtoolkit.plugin.component;

import android.app.Application;
import android.os.Handler;
import android.webkit.WebView;

import com.rensatec.androidtoolkit.optional.Optional;
import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger;

import java.util.concurrent.ExecutorService;

/**
 * What the host gives a plugin (see {@link com.rensatec.androidtoolkit.plugin.Plugin#initialize}):
 * the application, its current activity, a thread pool and a UI-thread handler to run commands
 * on, the web view of the page, and the messenger of the plugin's own events to the page.
 */
public class PluginComponentContainer {

    private final Application mApplication;
    /**
     * PermissionCommand asks this for the activity that requests permissions.
     */
    private final ActivityContainer mActivityContainer;
    /**
     * The pool serves commands built with BACKGROUND_THREAD, and the handler serves all others.
     */
    private final ExecutorService mThreadPool;
    private final Handler mUiHandler;
    /**
     * Can be empty, so commands check it before use.
     */
    private final Optional<WebView> mWebView;
    private final PostMessenger mPostMessenger;

    /**
     * All six references are stored as given and never change, so every command initialized from
     * one container shares the same pool, handler and messenger.
     */
    public PluginComponentContainer(Application application, ActivityContainer activityContainer,
                                    ExecutorService threadPool, Handler uiHandler,
                                    Optional<WebView> webView, PostMessenger postMessenger) {
        mApplication = application;
        mActivityContainer = activityContainer;
        mThreadPool = threadPool;
        mUiHandler = uiHandler;
        mWebView = webView;
        mPostMessenger = postMessenger;
    }

    public Application getApplication() {
        return mApplication;
    }

    public ActivityContainer getActivityContainer() {
        return mActivityContainer;
    }

    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    public Optional<WebView> getWebView() {
        return mWebView;
    }

    public PostMessenger getPostMessenger() {
        return mPostMessenger;
    }
}
