/*
 * Binds the views of the activity_qr_plugin layout to typed public fields. The inflate methods
 * inflate the layout detached, add it to the parent only when asked, then hand the root to bind.
 * bind looks up eighteen required child views by id in a fixed order and stops at the first one
 * that is absent, turning its id into a resource name for a NullPointerException message. When
 * every lookup succeeds, the views and the root, cast to ScrollView, go into the private
 * constructor. The result is an immutable holder, so a fresh binding is needed for each inflated
 * layout.
 */
package com.rensatec.venezuela_dinerorapido.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.venezuela_dinerorapido.R;

/**
 * View binding class for the activity_qr_plugin layout
 */
public final class ActivityQrPluginBinding implements ViewBinding {

    /**
     * Root layout view object
     */
    private final ScrollView rootView;

    /**
     * Content bound view
     */
    public final RadioButton barcodeRB;

    /**
     * Content bound view
     */
    public final Button decodeAssetsImageBtn;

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
    public final AppCompatTextView fromImageGroup;

    /**
     * Content bound view
     */
    public final View fromImageSeparator;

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
    public final Button scanBtn;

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
     * Content bound view
     */
    public final AppCompatTextView scanGroup;

    /**
     * Content bound view
     */
    public final Button scanNoFrameBtn;

    /**
     * Content bound view
     */
    public final Button scanRectangleBtn;

    /**
     * Content bound view
     */
    public final Button scanRectangleLandscapeBtn;

    /**
     * Content bound view
     */
    public final View scanSeparator;

    /**
     * Content bound view
     */
    public final AppCompatTextView title;

    /**
     * Class constructor with linked views
     */
    private ActivityQrPluginBinding(ScrollView rootView, RadioButton barcodeRB,
            Button decodeAssetsImageBtn, Button decodeImageFromGalleryBtn,
            ImageView fromImageDemoImg, AppCompatTextView fromImageGroup, View fromImageSeparator,
            RadioButton qrRB, RadioGroup rGroup, Button scanBtn, Button scanBtnNewDesign,
            Button scanCustomViewBtn, Button scanFlashBtn, AppCompatTextView scanGroup,
            Button scanNoFrameBtn, Button scanRectangleBtn, Button scanRectangleLandscapeBtn,
            View scanSeparator, AppCompatTextView title) {
        // Only bind calls this private constructor, and it does so after every lookup has
        // succeeded, so no field of a built binding is null.
        this.rootView = rootView;
        this.barcodeRB = barcodeRB;
        this.decodeAssetsImageBtn = decodeAssetsImageBtn;
        this.decodeImageFromGalleryBtn = decodeImageFromGalleryBtn;
        this.fromImageDemoImg = fromImageDemoImg;
        this.fromImageGroup = fromImageGroup;
        this.fromImageSeparator = fromImageSeparator;
        this.qrRB = qrRB;
        this.rGroup = rGroup;
        this.scanBtn = scanBtn;
        this.scanBtnNewDesign = scanBtnNewDesign;
        this.scanCustomViewBtn = scanCustomViewBtn;
        this.scanFlashBtn = scanFlashBtn;
        this.scanGroup = scanGroup;
        this.scanNoFrameBtn = scanNoFrameBtn;
        this.scanRectangleBtn = scanRectangleBtn;
        this.scanRectangleLandscapeBtn = scanRectangleLandscapeBtn;
        this.scanSeparator = scanSeparator;
        this.title = title;
    }

    /**
     * Get class root view
     * @return View - Root view element
     */
    @Override
    public ScrollView getRoot() {
        // The return type is narrowed from the View declared by ViewBinding to ScrollView, which
        // matches the cast made in bind.
        return rootView;
    }

    /**
     * Get new instance of {@link ActivityQrPluginBinding}
     * @param inflater LayoutInflater - inflater for views
     * @return ActivityQrPluginBinding
     */
    public static ActivityQrPluginBinding inflate(LayoutInflater inflater) {
        // The parent is null and nothing is attached, so the caller must place getRoot() into the
        // screen itself, for example by passing it to setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Get new instance of {@link ActivityQrPluginBinding}
     * @param inflater LayoutInflater - inflater for views
     * @param parent ViewGroup - root view group
     * @param attachToParent boolean - whether the view is added to the parent
     * @return ActivityQrPluginBinding
     */
    public static ActivityQrPluginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is always passed here so that inflate returns the layout's own root rather than
        // the parent. A non-null parent still supplies the layout params for that root.
        View root = inflater.inflate(R.layout.activity_qr_plugin, parent, false);
        if (attachToParent) {
            // Attachment is done by hand after inflating. When attachToParent is true the parent
            // must be non-null, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Get instance of binding-related class type
     * @param rootView View - inflated view to be linked
     * @return ActivityQrPluginBinding - Instance of binding class
     */
    public static ActivityQrPluginBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, skipping
        // the return at the end of the block.
        missingId: {
            id = R.id.barcodeRB;
            RadioButton barcodeRB =
                ViewBindings.findChildViewById(rootView, id);
            // A missing view breaks out at once, so later views are never looked up. For example,
            // if barcodeRB is present and decodeAssetsImageBtn is absent, id still holds
            // R.id.decodeAssetsImageBtn when the break occurs.
            if (barcodeRB == null) {
                break missingId;
            }

            id = R.id.decodeAssetsImageBtn;
            Button decodeAssetsImageBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (decodeAssetsImageBtn == null) {
                break missingId;
            }

            id = R.id.decodeImageFromGalleryBtn;
            Button decodeImageFromGalleryBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (decodeImageFromGalleryBtn == null) {
                break missingId;
            }

            // The assignment to id must come before the lookup. Without it, a failure here would
            // be reported under the previous view's id.
            id = R.id.fromImageDemoImg;
            ImageView fromImageDemoImg =
                ViewBindings.findChildViewById(rootView, id);
            if (fromImageDemoImg == null) {
                break missingId;
            }

            id = R.id.fromImageGroup;
            AppCompatTextView fromImageGroup =
                ViewBindings.findChildViewById(rootView, id);
            if (fromImageGroup == null) {
                break missingId;
            }

            id = R.id.fromImageSeparator;
            // The separator is typed as a plain View, so any view class with this id satisfies the
            // lookup.
            View fromImageSeparator = ViewBindings.findChildViewById(rootView, id);
            if (fromImageSeparator == null) {
                break missingId;
            }

            // A view that appears in both this layout and activity_qr_library, such as qrRB, uses
            // the same id constant, but here it is searched only within this root.
            id = R.id.qrRB;
            RadioButton qrRB =
                ViewBindings.findChildViewById(rootView, id);
            if (qrRB == null) {
                break missingId;
            }

            id = R.id.rGroup;
            RadioGroup rGroup =
                ViewBindings.findChildViewById(rootView, id);
            if (rGroup == null) {
                break missingId;
            }

            id = R.id.scanBtn;
            Button scanBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanBtn == null) {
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

            // The lookup order follows the order of the fields, not the layout. It only decides
            // which missing view is reported first when several are absent.
            id = R.id.scanFlashBtn;
            Button scanFlashBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanFlashBtn == null) {
                break missingId;
            }

            id = R.id.scanGroup;
            AppCompatTextView scanGroup =
                ViewBindings.findChildViewById(rootView, id);
            if (scanGroup == null) {
                break missingId;
            }

            id = R.id.scanNoFrameBtn;
            Button scanNoFrameBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanNoFrameBtn == null) {
                break missingId;
            }

            id = R.id.scanRectangleBtn;
            Button scanRectangleBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanRectangleBtn == null) {
                break missingId;
            }

            id = R.id.scanRectangleLandscapeBtn;
            Button scanRectangleLandscapeBtn =
                ViewBindings.findChildViewById(rootView, id);
            if (scanRectangleLandscapeBtn == null) {
                break missingId;
            }

            id = R.id.scanSeparator;
            View scanSeparator = ViewBindings.findChildViewById(rootView, id);
            if (scanSeparator == null) {
                break missingId;
            }

            // title is the last required view. Reaching the return means all eighteen lookups
            // produced non-null views.
            id = R.id.title;
            AppCompatTextView title =
                ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ScrollView fails
            // here with ClassCastException, even if every child view was found.
            return new ActivityQrPluginBinding((ScrollView) rootView, barcodeRB, decodeAssetsImageBtn,
                decodeImageFromGalleryBtn, fromImageDemoImg, fromImageGroup, fromImageSeparator,
                qrRB, rGroup, scanBtn, scanBtnNewDesign, scanCustomViewBtn, scanFlashBtn, scanGroup,
                scanNoFrameBtn, scanRectangleBtn, scanRectangleLandscapeBtn, scanSeparator, title);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning a partly filled binding, so
        // callers never get a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
