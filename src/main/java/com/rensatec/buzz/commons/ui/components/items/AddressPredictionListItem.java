/*
 * Shows one address prediction as a list row. The constructor inflates the row layout into this
 * view; setData stores the prediction and writes its description into the text view, and getData
 * hands back the same object.
 */
package com.rensatec.buzz.commons.ui.components.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.buzz.modules.places.model.AddressPrediction;
import com.dinerorapido.bancamovil.R;

public class AddressPredictionListItem extends LinearLayout {

	private AddressPrediction data;

	private TextView contactNameView;

	public AddressPredictionListItem(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.item_predictive_address, this, true);
		
		contactNameView = (TextView) findViewById(R.id.tvPredictiveContactName);
	}

	/**
	 * A null prediction is stored but leaves the text view untouched, so the row keeps showing
	 * whatever it showed before.
	 */
	public void setData(AddressPrediction data) {
		this.data = data;

		if (data != null) {
			String contactName = data.getDescription();
			contactNameView.setText(contactName);
		}

	}

	public final AddressPrediction getData() {
		return data;
	}

}
