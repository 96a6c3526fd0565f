/*
 * Binds the content_spinner layout's chevron image and its two text views, the selected option and
 * the title, to typed fields. inflate attaches the layout to a parent that must not be null and
 * then binds that parent, so getRoot returns it. bind looks up chevron, selectedOption and
 * titleTextView in that order and throws naming the first one that is missing. This binding has no
 * constraintLayout field, unlike the content_spinner_default binding.
 */
package com.rensatec.cellswidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.cellswidgets.CellsTextView;
import com.rensatec.cellswidgets.R;

public final class ContentSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final CellsTextView selectedOption;

  @NonNull
  public final CellsTextView titleTextView;

  private ContentSpinnerBinding(@NonNull View rootView, @NonNull AppCompatImageView chevron,
      @NonNull CellsTextView selectedOption, @NonNull CellsTextView titleTextView) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.selectedOption = selectedOption;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // bind needs a parent to search and the views are attached to it, so null is refused first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentSpinnerBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names the missing view.
    // For example, if chevron is found but selectedOption is not, the message names selectedOption
    // and titleTextView is never searched for.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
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

      // Reached only when all three views were found.
      return new ContentSpinnerBinding(rootView, chevron, selectedOption, titleTextView);
    }
    // Converts the numeric id to its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
