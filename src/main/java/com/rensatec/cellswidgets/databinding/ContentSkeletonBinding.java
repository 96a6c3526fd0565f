/*
 * Binds the content_skeleton layout's two views, a content FrameLayout and a
 * CellsSkeletonPlaceHolderView, to typed fields. inflate attaches the layout to a required parent
 * and binds that parent. bind finds skeleton_content_layout first and then skeleton_mask, and
 * throws naming the first one it cannot find.
 */
package com.rensatec.cellswidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.cellswidgets.R;
import com.rensatec.cellswidgets.skeleton.CellsSkeletonPlaceHolderView;

public final class ContentSkeletonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout skeletonContentLayout;

  @NonNull
  public final CellsSkeletonPlaceHolderView skeletonMask;

  private ContentSkeletonBinding(@NonNull View rootView,
      @NonNull FrameLayout skeletonContentLayout,
      @NonNull CellsSkeletonPlaceHolderView skeletonMask) {
    this.rootView = rootView;
    this.skeletonContentLayout = skeletonContentLayout;
    this.skeletonMask = skeletonMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected because the views are attached to it and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_skeleton, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentSkeletonBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the thrown message names the failing view. If
    // skeleton_content_layout is found but skeleton_mask is not, id is R.id.skeleton_mask when the
    // block exits.
    int id;
    missingId: {
      id = R.id.skeleton_content_layout;
      FrameLayout skeletonContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonContentLayout == null) {
        break missingId;
      }

      id = R.id.skeleton_mask;
      CellsSkeletonPlaceHolderView skeletonMask = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMask == null) {
        break missingId;
      }

      // Reached only when both views exist.
      return new ContentSkeletonBinding(rootView, skeletonContentLayout, skeletonMask);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
