/*
 * Callbacks for the app going to the background, a cancelled session check, and saving state into
 * a Bundle.
 */
package com.framework.app.core.listeners;

import android.os.Bundle;

/**
 * Told of the application's life: going to the background, and saving its state.
 */
public interface LifecycleListener {

    void onAppBackground();

    void onSessionCheckCancelled();

    void persistState(Bundle outBundle);
}
