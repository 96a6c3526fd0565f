package com.rensatec.venezuela_dinerorapido.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.venezuela_dinerorapido.R;

/**
 * View binding class for the activity_qr layout
 */
public final class ActivityQrBinding implements ViewBinding {

    /**
     * Root layout view object
     */
    private final ConstraintLayout rootView;

    /**
     * Content bound view
     */
    public final Guideline hGuideline;

    /**
     * Content bound view
     */
    public final AppCompatButton libraryBtn;

    /**
     * Content bound view
     */
    public final AppCompatButton pluginBtn;

    /**
     * Class constructor with linked views
     */
    private ActivityQrBinding(ConstraintLayout rootView, Guideline hGuideline,
            AppCompatButton libraryBtn, AppCompatButton pluginBtn) {
        this.rootView = rootView;
        this.hGuideline = hGuideline;
        this.libraryBtn = libraryBtn;
        this.pluginBtn = pluginBtn;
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
     * Get new instance of {@link ActivityQrBinding}
     * @param inflater LayoutInflater - inflater for views
     * @return ActivityQrBinding
     */
    public static ActivityQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Get new instance of {@link ActivityQrBinding}
     * @param inflater LayoutInflater - inflater for views
     * @param parent ViewGroup - root view group
     * @param attachToParent boolean - whether the view is added to the parent
     * @return ActivityQrBinding
     */
    public static ActivityQrBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without attaching it, then added manually when attachToParent is
        // true, so the returned root is always the layout root and never the parent.
        View root = inflater.inflate(R.layout.activity_qr, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Get instance of binding-related class type
     * @param rootView View - inflated view to be linked
     * @return ActivityQrBinding - Instance of binding class
     */
    public static ActivityQrBinding bind(View rootView) {
        int id;
        // Views are looked up in field order, and the first lookup that returns null breaks out of
        // the block with id still set to that view's ID.
        missingId: {
            id = R.id.hGuideline;
            Guideline hGuideline =
                ViewBindings.findChildViewById(rootView, id);
            if (hGuideline == null) {
                break missingId;
            }

            id = R.id.libraryBtn;
            AppCompatButton libraryBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (libraryBtn == null) {
                break missingId;
            }

            id = R.id.pluginBtn;
            AppCompatButton pluginBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (pluginBtn == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws; all three views are
            // non-null by the time the constructor runs.
            return new ActivityQrBinding((ConstraintLayout) rootView, hGuideline, libraryBtn,
                pluginBtn);
        }
        // The message carries the full resource name of the first missing view, which identifies
        // the layout entry whose ID is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
