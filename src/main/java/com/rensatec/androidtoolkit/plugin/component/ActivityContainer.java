/*
 * Tracks the current activity through the application's lifecycle callbacks, registered in the
 * constructor, and hands it out wrapped in Optional.
 */
package com.rensatec.androidtoolkit.plugin.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rensatec.androidtoolkit.optional.Optional;
import com.rensatec.androidtoolkit.plugin.activity.PluginProxyActivity;

import java.lang.ref.WeakReference;

/**
 * Knows the app's current activity: the last one created or resumed that is not yet destroyed.
 * It follows the application's activities from its construction on. The toolkit's own invisible
 * {@link PluginProxyActivity} is never the current one.
 */
public class ActivityContainer implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so the container never keeps a finished activity in memory; get reports empty once it
     * is collected.
     */
    private WeakReference<Activity> mCurrent = new WeakReference<>(null);

    public ActivityContainer(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Optional<Activity> get() {
        Activity activity = mCurrent.get();
        return activity == null ? Optional.<Activity>empty() : Optional.of(activity);
    }

    private void setCurrent(Activity activity) {
        // Skipping the proxy keeps commands that open one from seeing it as the activity to ask
        // from.
        if (!(activity instanceof PluginProxyActivity))
            mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the slot: if A is resumed, B is created over it and B
        // is destroyed, get is empty until A resumes again.
        if (mCurrent.get() == activity)
            mCurrent = new WeakReference<>(null);
    }
}
