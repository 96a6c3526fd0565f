/*
 * Lists notification bubbles: showBubbles clears the inflated inner layout, adds one
 * NotificationBubbleComponent per non-null notification whose shouldShow is true, counts them and
 * hides the whole container when none were added. Each bubble gets this container as its
 * BubbleListener, so every dismissal lowers the count and the ActionListener hears
 * onBubblesDismissed once the count reaches zero.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.action.ActionListener;
import com.rensatec.buzz.model.Notification;
import com.dinerorapido.bancamovil.R;

import java.util.Vector;

public class NotificationBubbleContainerComponent extends LinearLayout implements BubbleListener {

    protected LinearLayout bubbleContainer;

    private Context context;
    private int bubbleCount;
    private ActionListener listener;
    
    public NotificationBubbleContainerComponent(Context context) {
        super(context);
        init(context);
    }

    public NotificationBubbleContainerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater)getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view =
            layoutInflater.inflate(R.layout.component_notification_bubble_container, this, true);

        bubbleContainer = (LinearLayout)view.findViewById(R.id.linearLayout);
    }

    public final int showBubbles(Vector tips, ActionListener listener) {
    	this.listener = listener;
    	// The count and the old bubbles are reset first, so each call reflects only the given
    	// list.
    	bubbleCount = 0;
    	
    	bubbleContainer.removeAllViews();
        boolean bubble = false;
        if (tips != null) {
            int size = tips.size();
            for (int i = 0; i < size; i++) {
                Notification tip = (Notification)tips.elementAt(i);
                // Skipped entries are not counted; three tips with one null and one not to be
                // shown give a return value of 1.
                if (tip != null && tip.shouldShow()) {
                	NotificationBubbleComponent cell =
                			new NotificationBubbleComponent(context, this);
                	cell.setNotificationData(tip, listener);
                	bubbleCount++;
                	bubbleContainer.addView(cell);
                	bubble = true;
                }
            }
        }
        setVisibility(bubble ? View.VISIBLE : View.GONE);
        return bubbleCount;
    }

	@Override
	public final void onDismissed() {
		bubbleCount--;
		// With two bubbles, the second dismissal drops the count to 0 and fires the callback;
		// further dismissals below zero fire it again.
		if (bubbleCount <= 0 && listener != null) {
			listener.onBubblesDismissed();
		}
	}
}
