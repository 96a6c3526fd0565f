/*
 * Adds an inline editor to the title and value row. Tapping the edit image hides the title and
 * value and shows a clearing edit field filled with the current value, with the cursor at its end,
 * focus and the soft keyboard. exitEditMode swaps the views back and hides the keyboard. The
 * editor-action and key listeners set up in initViews are given this item, and the fields left
 * package-private can be reached by other classes in this package.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.rensatec.buzz.commons.ui.components.ClearEditText;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.dinerorapido.bancamovil.R;

public class LstDat02EditableItem extends LstDat02Item implements
		View.OnClickListener {

	OnLstDat02EditListener editListener;
	private ViewGroup titleValueLayout;
	ClearEditText valueEditText;
	private ImageView editImage;
	boolean editMode;
	private int maxLength;

	public LstDat02EditableItem(Context context) {
		super(context);
	}

	public LstDat02EditableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from the LstDat02Item constructor, after the title attribute is read but before this
	 * class's own field initializers run; adding an initializer to the view fields would overwrite
	 * what this method assigns.
	 */
	@Override
	protected final void initViews() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.item_lst_dat02_editable, this, true);

		titleValueLayout = (ViewGroup) findViewById(R.id.titleValueLayout);
		titleView = (CustomTextView) findViewById(R.id.titleTextView);
		valueView = (CustomTextView) findViewById(R.id.valueTextView);
		valueEditText = (ClearEditText) findViewById(R.id.valueClearEditText);
		editImage = (ImageView) findViewById(R.id.imageView);

		titleView.setText(titleText);
		editImage.setOnClickListener(this);

		valueEditText.setOnEditorActionListener(new LstDat02EditorActionListener(this));

		valueEditText.setOnKeyListener(new LstDat02KeyListener(this));
	}

	/**
	 * A length of zero or less is ignored and keeps any earlier filter. Otherwise the edit field
	 * accepts at most that many characters, for example 10, and setEditMode cuts longer values to
	 * that length; the current value is then written back through setText.
	 */
	public void setFilterLength(int length) {
		if (length > 0) {
			maxLength = length;
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(length);

			valueEditText.setFilters(FilterArray);

			String text = valueView.getText().toString();
			setText(text);
		}
	}

	public void setEditMode() {
		editMode = true;

		titleValueLayout.setVisibility(View.GONE);

		String text = valueView.getText().toString();
		// With maxLength 4, a value of 123456 becomes 1234 and the cursor is placed after it;
		// while maxLength is 0 the text is not cut.
		if (maxLength > 0 && text.length() > maxLength) {
			text = text.substring(0, maxLength);
		}
		valueEditText.setText(text);
		
		if( text != null ){
			valueEditText.setSelection(text.length());
		}

		valueEditText.setVisibility(View.VISIBLE);
		valueEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		valueEditText.requestFocus();

		final Context context = getContext();
		if (context != null) {
			InputMethodManager mgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			final ClearEditText editText = valueEditText;
			if (editText != null) {
				mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	public final void exitEditMode() {
		editMode = false;

		titleValueLayout.setVisibility(View.VISIBLE);
		// The edited text is not copied into the value view here, so the value view keeps the text
		// it had before editing.
		valueEditText.setVisibility(View.GONE);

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
	}

	public void setOnEditListener(OnLstDat02EditListener listener) {
		editListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(editImage)) {
			setEditMode();
		}
	}
	
    public final ImageView getEditImage(){
        return editImage;
    }
}
