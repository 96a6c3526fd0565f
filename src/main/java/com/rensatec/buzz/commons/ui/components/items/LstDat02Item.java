/*
 * Shows a title and a value in a layout inflated into this view. Subclasses can replace initViews
 * to inflate another layout, as long as that layout has the same title and value view ids. The
 * title is taken from the title attribute when the view is built from XML, and both texts can be
 * changed later through setTitle and setText.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.dinerorapido.bancamovil.R;

public class LstDat02Item extends LinearLayout {

	protected String titleText;
	protected CustomTextView titleView;
	protected CustomTextView valueView;

	public LstDat02Item(Context context) {
		super(context);

		initViews();
	}

	public LstDat02Item(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get attributes
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.LstDatItem);

			titleText = a.getString(R.styleable.LstDatItem_title);

			a.recycle();
		}

		initViews();
	}

	protected void initViews() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.item_lst_dat02, this, true);

		titleView = (CustomTextView) findViewById(R.id.titleTextView);
		valueView = (CustomTextView) findViewById(R.id.valueTextView);

		titleView.setText(titleText);
	}

	/**
	 * Also sets the background on the inflated root layout, so the inner content shows the same
	 * background as this view.
	 */
	@Override
	public void setBackgroundResource(int res) {
		super.setBackgroundResource(res);

		ViewGroup layout = (ViewGroup) findViewById(R.id.rootLayout);
		layout.setBackgroundResource(res);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setText(String text) {
		valueView.setText(text);
	}

	/**
	 * Returns null when the value view is absent or has no text, and otherwise returns its text as
	 * a string.
	 */
	public final String getValueText() {
		String result = null;

		CharSequence cs = null;
		if (valueView != null) {
			cs = valueView.getText();
		}
		if (cs != null) {
			result = cs.toString();
		}

		return result;
	}

	public void setTextSelectable(boolean selectable) {

		valueView.setTextIsSelectable(selectable);
	}
}
