/*
 * Shows one notification as a bubble: the inflated layout gives a text view and a close image,
 * setNotificationData fills them from a Notification and picks its "ok" and "cancel" actions, and
 * click listeners are built from this component and the ActionListener. performAction forwards an
 * action's data to the ActionListener and then, by its dismiss mode and target, may hide the
 * bubble, mark the notification dismissed and tell the BubbleListener. The stored notification and
 * listener fields are the state that performAction reads back from the component.
 */
package com.rensatec.buzz.commons.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.buzz.commons.action.ActionListener;
import com.rensatec.buzz.commons.ui.widget.CustomTextView;
import com.rensatec.buzz.model.ActionType;
import com.rensatec.buzz.model.Notification;
import com.rensatec.buzz.model.NotificationAction;
import com.dinerorapido.bancamovil.R;

import java.util.Vector;

public class NotificationBubbleComponent extends LinearLayout{
    Notification notification;
    NotificationAction okAction;
    NotificationAction cancelAction;
    /**
     * Told through onDismissed when performAction hides this bubble; stays null with the XML
     * constructor, which performAction checks before calling it.
     */
    BubbleListener listener;

    protected CustomTextView textView;
    protected ImageView closeButton;
    
    public NotificationBubbleComponent(Context context,
    			BubbleListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    public NotificationBubbleComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater)getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with true attaches the inflated views as children, so the two lookups below
        // search this component's own subtree.
        View view = layoutInflater.inflate(R.layout.component_notification_bubble, this, true);
        textView = (CustomTextView)view.findViewById(R.id.bubbleTextView);
        closeButton = (ImageView)view.findViewById(R.id.closeImageView);
    }
    
    public void setNotificationData(Notification notification, ActionListener listener) {
    	this.notification = notification;
		// A null notification hides the bubble and returns before any text, icon or listener is
		// set.
		if (notification != null) {
			if (notification.isDismissed()) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
			}
		} else {
			setVisibility(View.GONE);
			return;
		}
    	
    	String text = notification.getText();
        // The text is read as HTML; a null text becomes an empty string rather than a parsed null.
        textView.setText(text == null ? "" : Html.fromHtml(text));
        
        Drawable icon = notification.getIcon();
        // Without an icon no compound drawable is set here.
        if (icon != null) {
        	textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        
        /*
    	 * Resets cache:
    	 */
    	this.okAction = null;
    	// Cleared so a bubble filled a second time keeps no action from the previous notification.
    	this.cancelAction = null;
    	
        Vector actions = notification.getActions();
        if (actions != null) {
            int actionCount = actions.size();
            for (int i = 0; i < actionCount; i++) {
                NotificationAction action = (NotificationAction) actions.get(i);
                if (action != null) {
                    String name = action.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // Only the first action named "ok" is kept, and likewise for "cancel";
                        // later duplicates are ignored.
                        if (okAction == null && "ok".equals(name)) {
                        	okAction = action;
                        }
                        if (cancelAction == null && "cancel".equals(name)) {
                        	cancelAction = action;
                        }
                    }
                }
            }
        }

        /*
         * If there's an "ok" action set this listener, it'll work upon clicking the whole message
         */
        if (okAction != null) {
        	textView.setOnClickListener(new OkClickListener(this, listener));
        }
        
        /*
         * If there's a "cancel" action set this listener, it'll work on close button click
         */
        if (cancelAction != null) {
        	closeButton.setOnClickListener(new CancelClickListener(this, listener));
        }
    }

    /**
     * Notifica la acción al listener y oculta la burbuja según el modo de descarte de la acción.
     */
    static void performAction(NotificationBubbleComponent component, NotificationAction action,
            ActionListener listener) {
        // A null action does nothing, not even a dismissal.
        if (action != null) {
            ActionType type = action.getType();
            String target = action.getTarget();
            String parameters = action.getParameters();
            if (TextUtils.isEmpty(parameters)) {
                // A null or empty parameters string is passed to the listener as "".
                parameters = "";
            }
            String extra = action.getExtra();
            boolean flag = action.getFlag();
            String extraInfo = action.getExtraInfo();
            if (listener != null) {
                listener.onAction(type, target, parameters, extra, flag, extraInfo);
            }
            // Hiding rules: empty mode hides only when the target is empty; "never" and "afterOk"
            // never hide here; "always" hides whatever the target; any other mode hides only with
            // an empty target. For example, mode "always" with target "home" hides, mode "afterOk"
            // with an empty target stays.
            String dismissMode = action.getDismissMode();
            if (TextUtils.isEmpty(dismissMode)) {
                if (TextUtils.isEmpty(target)) {
                    component.setVisibility(View.GONE);
                    // Relies on setNotificationData having stored a non-null notification on this
                    // component.
                    component.notification.markDismissed();
                    if (component.listener != null) {
                        component.listener.onDismissed();
                    }
                }
            } else if (!"never".equals(dismissMode)) {
                if ("always".equals(dismissMode)) {
                    component.setVisibility(View.GONE);
                    component.notification.markDismissed();
                    if (component.listener != null) {
                        component.listener.onDismissed();
                    }
                } else if (!"afterOk".equals(dismissMode) && TextUtils.isEmpty(target)) {
                    component.setVisibility(View.GONE);
                    component.notification.markDismissed();
                    if (component.listener != null) {
                        component.listener.onDismissed();
                    }
                }
            }
        }
    }
    
}
