/*
 * A RelativeLayout that consumes every touch reaching its onTouchEvent unless
 * setAllowInteraction(true) was called; the flag starts false, so touches are blocked by default.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class IndicatorRelativeLayout extends RelativeLayout {

	private boolean allowInteraction;

	public IndicatorRelativeLayout(Context context) {
		super(context);
	}

	public IndicatorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndicatorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(allowInteraction) {
			return super.onTouchEvent(event);
		} else {
			// Returning true marks the event as handled while skipping the RelativeLayout's own
			// touch handling.
			return true;
		}
	}

	public void setAllowInteraction(boolean allowInteraction) {
		this.allowInteraction = allowInteraction;
	}
	
}
