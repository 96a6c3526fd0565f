/*
 * Shows a title and a value with an edit icon, and switches in place between a view mode and an
 * edit mode. In edit mode the subtitle and edit field are shown and the value and icon are hidden;
 * view mode reverses this and hides the soft keyboard. Each switch comes in a quiet form for
 * callers, setEditMode and exitEditMode, and a user form, driven by the icon tap or by package
 * code calling setViewMode(true), which also tells the edit-mode listener. The editor-action and
 * key listeners set up in initViews are given this item.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.widget.CustomEditText;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.dinerorapido.bancamovil.R;

public class Mdl02Item extends LinearLayout implements View.OnClickListener {

	protected String titleText;
	private CustomTextView titleView;
	private CustomTextView subtitleView;
	/**
	 * Left package-private, like the other fields without a modifier, so other classes in this
	 * package can read and change it.
	 */
	CustomTextView valueView;
	CustomEditText valueEditText;
	private ImageView editIcon;
	boolean editMode;
	private int maxLength;

	OnMdl02EditListener editListener;
	private OnEditModeChangedListener editModeListener;

	public Mdl02Item(Context context) {
		super(context);

		initViews();
	}

	public Mdl02Item(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get attributes
		if (context != null && attrs != null) {
			// Read before initViews, which writes titleText into the title view; it uses the same
			// attribute set as LstDat02Item.
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.LstDatItem);
			if (a != null) {
				titleText = a.getString(R.styleable.LstDatItem_title);
				a.recycle();
			}
		}

		initViews();
	}

	public void setTitle(final String title) {
		titleView.setText(title);
	}

	public void setSubtitle(final String subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setHint(final String hint) {
		valueEditText.setHint(hint);
	}

	public void setText(final String text) {
		valueView.setText(text);
	}

	public void setTextSelectable(boolean selectable) {
		valueView.setTextIsSelectable(selectable);
	}

	private void initViews() {

		final Context context = getContext();
		if (context != null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			inflater.inflate(R.layout.item_mdl02, this, true);

			titleView = (CustomTextView) findViewById(R.id.titleTextView);
			subtitleView = (CustomTextView) findViewById(R.id.subtitleTextView);
			valueView = (CustomTextView) findViewById(R.id.valueTextView);
			valueEditText = (CustomEditText) findViewById(R.id.valueEditText);
			editIcon = (ImageView) findViewById(R.id.imageView);

			titleView.setText(titleText);
			editIcon.setOnClickListener(this);

			valueEditText.setOnEditorActionListener(new Mdl02EditorActionListener(this));

			valueEditText.setOnKeyListener(new Mdl02KeyListener(this));

		}
	}

	/**
	 * Does nothing for a length of zero or less, or before the views exist. Otherwise it caps the
	 * edit field at that many characters, records the length for enterEditMode, and writes the
	 * current value back through setText.
	 */
	public void setFilterLength(int length) {
		if (valueEditText != null && valueView != null && length > 0) {
			maxLength = length;
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(length);

			valueEditText.setFilters(FilterArray);

			String text = null;
			if (valueView != null) {
				CharSequence cs = valueView.getText();
				if (cs != null) {
					text = cs.toString();
				}
			}
			setText(text);
		}
	}

	public void setEditMode() {
		enterEditMode(false);
	}

	public final void exitEditMode() {
		setViewMode(false);
	}

	/**
	 * Copies the value into the edit field, cut to maxLength, with the cursor placed at its end.
	 * With maxLength 4, the value 123456 becomes 1234 and the cursor sits at 4; while maxLength is
	 * 0 the text is not cut and the cursor stays at 0.
	 */
	private void enterEditMode(boolean userAction) {
		editMode = true;

		if (valueEditText != null && valueView != null
				&& subtitleView != null && editIcon != null) {

			CharSequence tText = valueView.getText();

			String text = null;
			if (tText != null) {
				text = tText.toString();
			}

			int selection = 0;
			if (text != null && maxLength > 0) {
				int length = text.length();
				selection = length;
				if (length > maxLength) {
					text = text.substring(0, maxLength);
					selection = maxLength;
				}
			}

			subtitleView.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.GONE);
			valueView.setVisibility(View.GONE);

			valueEditText.setVisibility(View.VISIBLE);
			valueEditText.setText(text);
			valueEditText.setSelection(selection);

			// Focus and the soft keyboard are requested only for a user action with a listener
			// set, so setEditMode shows the field without focusing it.
			if (userAction && editModeListener != null) {
				editModeListener.onEditModeChanged(true);

				valueEditText.requestFocus();

				final Context context = getContext();
				if (context != null) {
					InputMethodManager mgr = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					final CustomEditText editText = valueEditText;
					if (editText != null) {
						mgr.showSoftInput(editText,
								InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}
		}
	}

	/**
	 * Hides the keyboard first, using the edit field's window token, then swaps the views back;
	 * editMode is cleared even when the views are missing.
	 */
	final void setViewMode(boolean userAction) {
		editMode = false;

		final Context context = getContext();
		if (context != null) {
			final View editText = valueEditText;
			if (editText != null) {
				InputMethodManager mgr = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mgr != null) {
					mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}

		if (valueEditText != null && valueView != null
				&& subtitleView != null && editIcon != null) {

			subtitleView.setVisibility(View.GONE);
			editIcon.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.VISIBLE);

			valueEditText.setVisibility(View.GONE);

			if (userAction && editModeListener != null) {
				editModeListener.onEditModeChanged(false);
			}

		}

	}

	public void setOnEditListener(OnMdl02EditListener listener) {
		editListener = listener;
	}

	public void setOnEditModeChangedListener(OnEditModeChangedListener listener) {
		editModeListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(editIcon)) {
			enterEditMode(true);
		}
	}
}
