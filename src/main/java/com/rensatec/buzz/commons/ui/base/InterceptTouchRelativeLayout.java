package com.rensatec.buzz.commons.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Widget commonly used for intercepting all touch events on a view, to
 * be combined with the ActionBar on all the screens.
 */
public class InterceptTouchRelativeLayout extends RelativeLayout {
  // Touch tracking.
  private TouchInterceptListener touchListener;

  private Rect visibleRect;

  /**
   * Constructor.
   *
   * @param context The context.
   */
  public InterceptTouchRelativeLayout(Context context) {
    super(context);
  }

  /**
   * Constructor.
   *
   * @param context The context.
   * @param attrs The attributes if any.
   */
  public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Constructor.
   *
   * @param context The context.
   * @param attrs The attributes if any.
   * @param defStyle The style of the widget.
   */
  public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /*
   * (non-Javadoc)
   * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Lets know what the touched x and y are. Since this touch event
    // was dispatched to whatever
    // was underneath this layout.
    final int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        // Inform of the touch event.
        if (visibleRect == null) {
          visibleRect = new Rect();
        }
        // Refreshed on every down event so a moved or scrolled layout is measured where it is now.
        this.getGlobalVisibleRect(visibleRect);
        final int touchX = (int) ev.getX();
        // Y is offset by the top of the visible rectangle to compare in screen coordinates, while
        // X is used as given, so the check assumes the layout starts at the left edge.
        final int touchY = visibleRect.top + (int) ev.getY();
        // Check that the visible rectangle contains the X and Y.
        if (visibleRect.contains(touchX, touchY)) {
          if (touchListener != null) {
            touchListener.onTouchStarted();
            // Check for touch consumption.
            if (touchListener.consumesTouch()) {
              // Consuming the down event keeps it from the children, so they get no touch for that
              // gesture.
              return true;
            }
          }
        }
      }
      // Only down events are inspected; all other actions pass straight to the children.
      break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Method used for registering a listener to any touch event triggered on this widget.
   *
   * @param touchListener The listener to be registered.
   */
  public void setListener(TouchInterceptListener touchListener) {
    this.touchListener = touchListener;
  }
}
