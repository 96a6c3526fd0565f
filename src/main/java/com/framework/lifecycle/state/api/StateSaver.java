/*
 * Contract for views that write their state to a Bundle and read it back.
 */
package com.framework.lifecycle.state.api;

import android.os.Bundle;

/**
 * A view that saves its own state into a bundle and restores it from one.
 */
public interface StateSaver {

    void saveState(Bundle bundle);

    void restoreState(Bundle bundle);
}
