package com.rensatec.venezuela_dinerorapido.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.venezuela_dinerorapido.R;

/**
 * View binding class for the activity_qr_library layout
 */
public final class ActivityQrLibraryBinding implements ViewBinding {

    /**
     * Root layout view object
     */
    private final ScrollView rootView;

    /**
     * Content bound view
     */
    public final Button decodeImageFromGalleryBtn;

    /**
     * Content bound view
     */
    public final ImageView fromImageDemoImg;

    /**
     * Content bound view
     */
    public final RadioButton qrRB;

    /**
     * Content bound view
     */
    public final RadioGroup rGroup;

    /**
     * Content bound view
     */
    public final Button scanBtnNewDesign;

    /**
     * Content bound view
     */
    public final Button scanCustomViewBtn;

    /**
     * Content bound view
     */
    public final Button scanFlashBtn;

    /**
     * Class constructor with linked views
     */
    private ActivityQrLibraryBinding(ScrollView rootView, Button decodeImageFromGalleryBtn,
            ImageView fromImageDemoImg, RadioButton qrRB, RadioGroup rGroup,
            Button scanBtnNewDesign, Button scanCustomViewBtn, Button scanFlashBtn) {
        this.rootView = rootView;
        this.decodeImageFromGalleryBtn = decodeImageFromGalleryBtn;
        this.fromImageDemoImg = fromImageDemoImg;
        this.qrRB = qrRB;
        this.rGroup = rGroup;
        this.scanBtnNewDesign = scanBtnNewDesign;
        this.scanCustomViewBtn = scanCustomViewBtn;
        this.scanFlashBtn = scanFlashBtn;
    }

    /**
     * Get class root view
     * @return View - Root view element
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Get new instance of {@link ActivityQrLibraryBinding}
     * @param inflater LayoutInflater - inflater for views
     * @return ActivityQrLibraryBinding
     */
    public static ActivityQrLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Get new instance of {@link ActivityQrLibraryBinding}
     * @param inflater LayoutInflater - inflater for views
     * @param parent ViewGroup - root view group
     * @param attachToParent boolean - whether the view is added to the parent
     * @return ActivityQrLibraryBinding
     */
    public static ActivityQrLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached and attached afterwards only when requested, so layout
        // params come from the parent while the binding is still built from the inflated root.
        View root = inflater.inflate(R.layout.activity_qr_library, parent, false);
        if (attachToParent) {
            // This call requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Get instance of binding-related class type
     * @param rootView View - inflated view to be linked
     * @return ActivityQrLibraryBinding - Instance of binding class
     */
    public static ActivityQrLibraryBinding bind(View rootView) {
        int id;
        // The seven required views are resolved in a fixed order, and any null result exits the
        // block with id naming the view that failed.
        missingId: {
            id = R.id.decodeImageFromGalleryBtn;
            Button decodeImageFromGalleryBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (decodeImageFromGalleryBtn == null) {
                break missingId;
            }

            id = R.id.fromImageDemoImg;
            ImageView fromImageDemoImg =
                ViewBindings.findChildViewById(rootView, id);
            if (fromImageDemoImg == null) {
                break missingId;
            }

            id = R.id.qrRB;
            RadioButton qrRB =
                ViewBindings.findChildViewById(rootView, id);
            if (qrRB == null) {
                break missingId;
            }

            // rGroup is looked up separately from qrRB, so both must carry their own IDs in the
            // layout even if the radio button sits inside the group.
            id = R.id.rGroup;
            RadioGroup rGroup =
                ViewBindings.findChildViewById(rootView, id);
            if (rGroup == null) {
                break missingId;
            }

            id = R.id.scanBtnNewDesign;
            Button scanBtnNewDesign =
                ViewBindings.findChildViewById(rootView, id);
            if (scanBtnNewDesign == null) {
                break missingId;
            }

            id = R.id.scanCustomViewBtn;
            Button scanCustomViewBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanCustomViewBtn == null) {
                break missingId;
            }

            id = R.id.scanFlashBtn;
            Button scanFlashBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanFlashBtn == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView; every other argument has
            // already been checked for null.
            return new ActivityQrLibraryBinding((ScrollView) rootView, decodeImageFromGalleryBtn,
                fromImageDemoImg, qrRB, rGroup, scanBtnNewDesign, scanCustomViewBtn, scanFlashBtn);
        }
        // The thrown message names only the first missing view, so a layout missing several views
        // needs to be fixed one at a time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
