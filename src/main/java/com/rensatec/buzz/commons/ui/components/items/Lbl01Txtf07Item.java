/*
 * Labels a group of edit fields with a title and links the fields so that pressing delete in an
 * empty field moves focus to the field on its left. The title comes from the layout's title
 * attribute, if there is one, and is written once the layout is inflated. Each CustomEditText that
 * is a direct child of the inner layout gets this item as both key listener and delete listener,
 * and both routes end in focusPreviousIfEmpty. setError and setLastEditTextImeOptions walk those
 * same direct children.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.widget.CustomEditText;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.rensatec.buzz.commons.ui.widget.OnDeleteKeyListener;
import com.dinerorapido.bancamovil.R;

public class Lbl01Txtf07Item extends LinearLayout implements
		View.OnKeyListener, OnDeleteKeyListener {

	protected String titleText;
	protected CustomTextView titleView;
	protected CustomTextView valueView;
	private boolean hasError;
	private OnTextChangedListener textChangedListener;

	public Lbl01Txtf07Item(final Context context) {
		super(context);

		initViews();
	}

	public Lbl01Txtf07Item(final Context context, final AttributeSet attrs) {
		// The title must be read before initViews, which writes titleText into the title view; the
		// one-argument constructor leaves it null, so the title starts empty.
		super(context, attrs);

		// Get attributes
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.Component);

			titleText = a.getString(R.styleable.Component_title);

			a.recycle();
		}

		initViews();
	}

	private void initViews() {

		final Context context = getContext();
		if (context != null) {

			LayoutInflater inflater = LayoutInflater.from(context);

			inflater.inflate(R.layout.item_lbl01_txtf07, this, true);

			titleView = (CustomTextView) findViewById(R.id.titleTextView);
			valueView = (CustomTextView) findViewById(R.id.valueTextView);

			titleView.setText(titleText);

			// The fields tell this item of their delete keys, hardware and soft.
			ViewGroup fields = (ViewGroup) findViewById(R.id.linearLayout);
			// Only direct children are checked, so fields nested inside other groups get no
			// listeners.
			for (int i = 0; i < fields.getChildCount(); i++) {
				if (fields.getChildAt(i) instanceof CustomEditText) {
					fields.getChildAt(i).setOnKeyListener(this);
					((CustomEditText) fields.getChildAt(i)).setOnDeleteKeyListener(this);
				}
			}
		}
	}

	/**
	 * Only the last direct child is changed, and only if it is a CustomEditText; with no such
	 * layout or no children nothing happens.
	 */
	public void setLastEditTextImeOptions(final int imeOptions) {

		ViewGroup tLinearLayout = (ViewGroup) findViewById(R.id.linearLayout);
		int tCount = 0;
		if (tLinearLayout != null) {
			tCount = tLinearLayout.getChildCount();
		}

		if (tCount > 0) {
			View tChild = tLinearLayout.getChildAt(tCount - 1);
			if (tChild instanceof CustomEditText) {
				CustomEditText tField = (CustomEditText) tChild;
				tField.setImeOptions(imeOptions);
			}
		}
	}
	
	public void setOnTextChangedListener( OnTextChangedListener listener ){
		this.textChangedListener = listener;
	}

	public void setTitle(final String title) {
		titleView.setText(title);
	}

	public void setError(final boolean error) {
		hasError = error;

		ViewGroup tLinearLayout = (ViewGroup) findViewById(R.id.linearLayout);
		int tCount = 0;
		if (tLinearLayout != null) {
			tCount = tLinearLayout.getChildCount();
		}

		for (int i = 0; i < tCount; i++) {
			View tChild = tLinearLayout.getChildAt(i);
			if (tChild instanceof CustomEditText) {
				CustomEditText tField = (CustomEditText) tChild;
				tField.setError(error);
			}
		}
	}

	/**
	 * Acts only on the key-down of delete. It returns true, consuming the key, only when focus was
	 * moved, so a delete in a non-empty field reaches that field as usual.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean tResult = false;
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				if (v instanceof CustomEditText) {
					tResult = focusPreviousIfEmpty(((CustomEditText) v));
				}
			}
		}
		return tResult;
	}

	@Override
	public final void onDeleteKey(CustomEditText editText) {
		focusPreviousIfEmpty(editText);
	}

	/**
	 * Returns true only if the field is empty and a view lies to its left. For fields A and B with
	 * B empty, delete in B moves focus to A; delete in an empty A, with nothing to its left,
	 * returns false.
	 */
	private static boolean focusPreviousIfEmpty(CustomEditText editText) {
		boolean tResult = false;
		if (editText != null) {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				View prevView = editText.focusSearch(View.FOCUS_LEFT);
				if (prevView != null) {
					prevView.requestFocus();
					tResult = true;
				}
			}
		}
		return tResult;
	}

}
