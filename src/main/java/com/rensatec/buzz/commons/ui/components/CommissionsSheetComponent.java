package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.components.items.ItemRowFactory;
import com.rensatec.buzz.commons.ui.components.items.ItemView;
import com.rensatec.buzz.commons.ui.components.items.SectionHeader;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.model.Commission;
import com.dinerorapido.bancamovil.R;

import java.util.List;

/**
 * Componente utilizado para mostrar la información de las comisiones.
 */
public class CommissionsSheetComponent extends LinearLayout {
	/**
	 * Constructor para este componente
	 *
	 * @param context El objeto de {@link Context}
	 */
	public CommissionsSheetComponent(Context context) {
		super(context);
	}

	/**
	 * C'tor que se usará cuando se defina el componente en un xml.
	 *
	 * @param context El objeto de {@link Context}
	 * @param attrs Los atributos con los que es instanciado el componente. Los responsables de
	 * 		setear los atributos son los parents del componente
	 *
	 */
	public CommissionsSheetComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Agrega una lista de comisiones a este componente.
	 *
	 * @param commissions Las comisiones que se mostrarán
	 */
	public void setCommisions(List commissions) {
		Context context = getContext();
		if(context != null && commissions != null) {
			int size = commissions.size();
			for(int i = 0; i < size; i++) {
				Commission commission = (Commission) commissions.get(i);
				if(commission != null) {
					// Añade el titulo
					String commissionTitle = commission.getTitle();
					// For each commission the order is: title row, then offer, then exemption
					// percentage, then slots, discounts and penalties, each list under its own
					// section header.
					View sectionHeader = ItemRowFactory.createRow(context, this);
					ItemRowFactory.setRowTitle(sectionHeader, commissionTitle);
					addView(sectionHeader);

					// Añade comisiones específicas si las tuviera.
					String offer = commission.getOffer();
					// The offer is shown as a label with no value.
					if(offer != null) {
						View offerView = ItemView.create(getContext(), this);
						ItemView.setLabelValue(offerView, offer, null);
						addView(offerView);
					}

					// Añade porcentaje de comisión si lo hubiera.
					Double commissionPercentage = commission.getExemptionPercentage();
					if(commissionPercentage != null) {
						String commissionPercentageStr = ActivityTracker.formatPercentage(commissionPercentage);
						View commissionPercentageView = ItemView.create(getContext(), this);
						ItemView.setLabelValue(commissionPercentageView,
								context.getString(R.string.exemption_percentage),
								commissionPercentageStr);
						addView(commissionPercentageView);
					}

					// Añade los espacios soportados si vienen.
					List slots = commission.getSlots();
					// An empty but non-null list still adds its section header with no rows under
					// it.
					if(slots != null) {
						View slotsSectionHeader = SectionHeader.create(context, this);
						SectionHeader.setTitle(slotsSectionHeader, context.getString(R.string.slots));
						addView(slotsSectionHeader);
						for(String slot : (List<String>) slots) {
							View somSlot = ItemView.create(context, this);
							ItemView.setListItem(somSlot, slot, null);
							addView(somSlot);
						}
					}

					// Añade los descuentos si se reciben.
					List discountsSelected = commission.getDiscounts();
					if(discountsSelected != null) {
						View discountsSectionHeader = SectionHeader.create(context, this);
						SectionHeader.setTitle(discountsSectionHeader, context.getString(R.string.discounts));
						addView(discountsSectionHeader);
						for(String discount : (List<String>) discountsSelected) {
							View somDiscount = ItemView.create(context, this);
							ItemView.setListItem(somDiscount, discount, null);
							addView(somDiscount);
						}
					}

					// Añade las penalidades
					List penalties = commission.getPenalties();
					if(penalties != null) {
						// Penalidades
						View penaltiesSectionHeader = SectionHeader.create(context, this);
						SectionHeader.setTitle(penaltiesSectionHeader, context.getString(R.string.penalties));
						addView(penaltiesSectionHeader);
						for(String penalty : (List<String>) penalties) {
							View somPenalty = ItemView.create(context, this);
							ItemView.setListItem(somPenalty, penalty, null);
							addView(somPenalty);
						}
					}
				}
			}
		}
	}
}
