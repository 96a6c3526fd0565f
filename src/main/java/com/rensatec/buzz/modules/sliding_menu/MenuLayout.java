/*
 * Side-menu container that inflates its layout into itself and then injects the annotated button
 * and container fields, so callers can wire them directly. Only the constructor that takes a
 * CommonsFeature passes one to the injector. The three standard view constructors pass null, and
 * their attrs reach only the superclass.
 */
package com.rensatec.buzz.modules.sliding_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.CommonsFeature;
import com.rensatec.buzz.commons.ui.components.CheckableButton;
import com.rensatec.buzz.commons.ui.widget.CustomButton;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;

public class MenuLayout extends LinearLayout {

	@InjectView(id = R.id.superSearchButton)
	public CheckableButton superSearchButton;

	@InjectView(id = R.id.loginButton)
	public CustomButton loginButton;

	@InjectView(id = R.id.logoutButton)
	public CustomButton logoutButton;

	@InjectView(id = R.id.publicZoneButton)
	public CheckableButton publicZoneButton;
	
	@InjectView(id = R.id.productFamilyButtonsContainer)
	public LinearLayout productFamilyButtonsContainer;
	
	@InjectView(id = R.id.otherButtonsContainer)
	public LinearLayout otherButtonsContainer;
	
	/** CONSTRUCTORS */
	public MenuLayout(Context context) {
		super(context);
		initLayout(context, null);
	}

	public MenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, null);
	}

	public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context, null);
	}

	public MenuLayout(final Context c, final CommonsFeature feature) {
		super(c);
		initLayout(c, feature);
	}

	/** METHODS */
	private void initLayout(final Context c, final CommonsFeature feature) {
		final LayoutInflater li = LayoutInflater.from(c);
		// Because attachToRoot is true, the inflated children become children of this
		// LinearLayout, so the injection that follows can find their ids within this view.
		li.inflate(R.layout.layout_slidingmenu, this, true);
		com.injection.views.annotation.binder.ViewInjector.inject(this, feature);
	}
}
