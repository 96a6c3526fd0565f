/*
 * Binds the content_spinner_default layout to typed fields: the views of the content_spinner
 * binding plus a ConstraintLayout. inflate attaches the layout's views to a parent that must not
 * be null and returns a binding rooted at that parent. bind finds the four views in a fixed order
 * (chevron, constraintLayout, selectedOption, titleTextView) and creates the binding only when all
 * four exist. Otherwise it raises a NullPointerException naming the first missing id.
 */
package com.rensatec.cellswidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.cellswidgets.CellsTextView;
import com.rensatec.cellswidgets.R;

public final class ContentSpinnerDefaultBinding implements ViewBinding {
  /**
   * The view bind searched, returned as is by getRoot; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CellsTextView selectedOption;

  @NonNull
  public final CellsTextView titleTextView;

  /**
   * Only bind calls this, so every field is known to be non-null.
   */
  private ContentSpinnerDefaultBinding(@NonNull View rootView, @NonNull AppCompatImageView chevron,
      @NonNull ConstraintLayout constraintLayout, @NonNull CellsTextView selectedOption,
      @NonNull CellsTextView titleTextView) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.constraintLayout = constraintLayout;
    this.selectedOption = selectedOption;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSpinnerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent must not be null, since inflate attaches the layout to it and bind then searches
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_spinner_default, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentSpinnerDefaultBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a null result breaks out of the block, id names
    // that view.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Looked up second. If chevron is found but constraintLayout is missing, the block exits
      // with id equal to R.id.constraintLayout, and selectedOption and titleTextView are never
      // searched for.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.selectedOption;
      CellsTextView selectedOption = ViewBindings.findChildViewById(rootView, id);
      if (selectedOption == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CellsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ContentSpinnerDefaultBinding(rootView, chevron, constraintLayout, selectedOption,
          titleTextView);
    }
    // Turns the failing id into its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
