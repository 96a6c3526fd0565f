/*
 * Notification bubble inflated from component_wallet_bubble, showing an HTML message with an
 * optional leading graphic and a close icon. setNotificationData fills the text and wires both
 * clicks to the listener field, which is read at click time, so a listener replaced later still
 * receives the events.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.ui.components.items.WalletBubbleListener;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.rensatec.buzz.model.BubbleNotification;
import com.dinerorapido.bancamovil.R;

public class WalletBubbleComponent extends LinearLayout {
	
	// Components
	protected CustomTextView bubbleText;
    protected ImageView closeImage;
    
	/**
	 * Package-visible and set by the second constructor or by setNotificationData; the first
	 * constructor leaves it null, and clicks are then ignored.
	 */
	WalletBubbleListener listener;
	
	public WalletBubbleComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public WalletBubbleComponent(final Context context, final WalletBubbleListener listener) {
        super(context);
        this.listener = listener;
        bindViews();
    }
    
    private void bindViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_wallet_bubble, this, true);
        bubbleText = (CustomTextView) findViewById(R.id.bubbleTextView);
        closeImage = (ImageView) findViewById(R.id.closeImageView);
    }
    
    /**
     * The listener is replaced and the click handlers attached even when data is null, in which
     * case the text and graphic keep their current content.
     */
    public void setNotificationData(final BubbleNotification data, final WalletBubbleListener listener) {
    	this.listener = listener;
    	if (data != null) {
    		final String message = data.getMessage();
    		bubbleText.setText(message != null? Html.fromHtml(message) : "");
    		final Drawable graphic = data.getGraphic();
    		// A null graphic leaves any earlier left drawable in place.
    		if (graphic != null) {
    			bubbleText.setCompoundDrawablesWithIntrinsicBounds(graphic, null, null, null);
    		}
    	}
    	bubbleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (WalletBubbleComponent.this.listener != null) {
					WalletBubbleComponent.this.listener.onBubbleSelected();
				}
			}
		});
    	closeImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (WalletBubbleComponent.this.listener != null) {
					WalletBubbleComponent.this.listener.onBubbleClosed();
				}
			}
		});
    }	
}
