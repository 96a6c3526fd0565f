/*
 * Binds the content_edit_text_default layout to typed fields covering the same eight views, under
 * the same ids, as the content_edit_text binding. inflate attaches the layout's views to a parent
 * that must not be null and then binds that same parent, so getRoot returns the caller's group.
 * bind fetches the views one at a time in field order; the first id that cannot be found ends the
 * search and is reported in a NullPointerException.
 */
package com.rensatec.cellswidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.cellswidgets.CellsImageView;
import com.rensatec.cellswidgets.CellsTextView;
import com.rensatec.cellswidgets.R;

public final class ContentEditTextDefaultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; this is the exact view that bind searched.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final CellsImageView errorImage;

  @NonNull
  public final CellsTextView errorLabel;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final CellsTextView hintTextView;

  @NonNull
  public final AppCompatImageButton leftActionButton;

  /**
   * Only bind calls this, and only after all eight views have been found, which keeps every public
   * field non-null.
   */
  private ContentEditTextDefaultBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton actionButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatEditText editText, @NonNull CellsImageView errorImage,
      @NonNull CellsTextView errorLabel, @NonNull LinearLayout errorLayout,
      @NonNull CellsTextView hintTextView, @NonNull AppCompatImageButton leftActionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.errorImage = errorImage;
    this.errorLabel = errorLabel;
    this.errorLayout = errorLayout;
    this.hintTextView = hintTextView;
    this.leftActionButton = leftActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEditTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // bind needs a group to search, and the layout is attached to this parent, so a missing parent
    // is rejected before the layout is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_edit_text_default, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentEditTextDefaultBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; on a break it names the view that is missing.
    int id;
    missingId: {
      id = R.id.actionButton;
      // Each lookup is followed by a null check that leaves the labeled block at once. If only
      // leftActionButton is absent, the first seven views are found and the block exits with id
      // equal to R.id.leftActionButton.
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorImage;
      CellsImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      CellsTextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      CellsTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.leftActionButton;
      AppCompatImageButton leftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (leftActionButton == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so all eight views are present.
      return new ContentEditTextDefaultBinding(rootView, actionButton, constraintLayout, editText,
          errorImage, errorLabel, errorLayout, hintTextView, leftActionButton);
    }
    // getResourceName gives the readable package:type/name form of the id, so the message shows
    // which view is missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
