/*
 * Walks the view tree of the application's current activity, starting from its decor view. Every
 * view that implements StateSaver writes into one shared Bundle. When no activity is current,
 * nothing is saved.
 */
package com.rensatec.buzz.commons.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.framework.lifecycle.state.api.StateSaver;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.ui.base.BaseActivity;

/**
 * Saves the state of the views on show that keep their own (the StateSavers).
 */
public class StatePersister {

    private final BuzzApplication application;

    public StatePersister(BuzzApplication application) {
        this.application = application;
    }

    public void save(Bundle bundle) {
        BaseActivity activity = application.getCurrentActivity();
        if (activity != null) {
            save(activity.getWindow().getDecorView(), bundle);
        }
    }

    /**
     * The walk is depth-first with the parent before its children. A view that is both a
     * StateSaver and a ViewGroup saves itself and then its children, all into the same bundle, so
     * a key written by more than one view keeps the last value.
     */
    private static void save(View view, Bundle bundle) {
        if (view instanceof StateSaver) {
            ((StateSaver) view).saveState(bundle);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                save(group.getChildAt(i), bundle);
            }
        }
    }
}
