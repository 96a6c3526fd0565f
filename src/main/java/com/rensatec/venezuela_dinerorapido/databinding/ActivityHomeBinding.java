package com.rensatec.venezuela_dinerorapido.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rensatec.cellscore.web.component.CellsWebView;
import com.rensatec.venezuela_dinerorapido.R;

/**
 * View binding class for the activity_home layout
 */
public final class ActivityHomeBinding implements ViewBinding {

    /**
     * Root layout view object
     */
    private final ConstraintLayout rootView;

    /**
     * Content bound view
     */
    public final LottieAnimationView splash;

    /**
     * Content bound view
     */
    public final CellsWebView web;

    /**
     * Class constructor with linked views
     */
    private ActivityHomeBinding(ConstraintLayout rootView, LottieAnimationView splash,
            CellsWebView web) {
        this.rootView = rootView;
        this.splash = splash;
        this.web = web;
    }

    /**
     * Get class root view
     * @return View - Root view element
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Get new instance of {@link ActivityHomeBinding}
     * @param inflater LayoutInflater - inflater for views
     * @return ActivityHomeBinding
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Get new instance of {@link ActivityHomeBinding}
     * @param inflater LayoutInflater - inflater for views
     * @param parent ViewGroup - root view group
     * @param attachToParent boolean - whether the view is added to the parent
     * @return ActivityHomeBinding
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated with attachToParent false and added by hand afterwards, so
        // the parent's layout params still apply while inflate returns the layout root itself and
        // not the parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Get instance of binding-related class type
     * @param rootView View - inflated view to be linked
     * @return ActivityHomeBinding - Instance of binding class
     */
    public static ActivityHomeBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one shared error path, and id still
        // holds the view that was missing at that point.
        missingId: {
            id = R.id.splash;
            LottieAnimationView splash =
                ViewBindings.findChildViewById(rootView, id);
            if (splash == null) {
                break missingId;
            }

            id = R.id.web;
            CellsWebView web =
                ViewBindings.findChildViewById(rootView, id);
            if (web == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a root of another type
            // throws ClassCastException.
            return new ActivityHomeBinding((ConstraintLayout) rootView, splash, web);
        }
        // Only the first missing view is reported; the views checked after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
