/*
 * Gives typed access to the eight views of the content_edit_text layout. inflate adds the layout's
 * views into a required parent and hands that parent to bind, so the binding's root is the parent
 * itself rather than a new view. bind looks up each view by id in a fixed order and builds the
 * binding only when every one is found; otherwise it throws, naming the first id it could not
 * find.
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

public final class ContentEditTextBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns unchanged; after inflate it is the caller's
   * parent group.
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
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private ContentEditTextBinding(@NonNull View rootView,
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
  public static ContentEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is required because the two-argument inflate attaches the new views to it and
    // bind then searches it; a null parent fails here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentEditTextBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The first null result stops the search. For example, if actionButton and constraintLayout
      // are found but editText is not, the block exits with id equal to R.id.editText and the
      // later five views are never looked up.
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

      // Reached only when all eight lookups returned a view.
      return new ContentEditTextBinding(rootView, actionButton, constraintLayout, editText,
          errorImage, errorLabel, errorLayout, hintTextView, leftActionButton);
    }
    // Turns the numeric id into its readable resource name, which ends in id/editText in the
    // example above, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
