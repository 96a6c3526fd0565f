package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding-menu library (not served), with the calls the app makes. It wraps an activity's window: the content above and the menu behind it on
 * one side, shown or hidden at once, without touch dragging or animation.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * The menu starts to close.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * The menu has closed.
     */
    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * The menu opens.
     */
    public interface OnOpenListener {
        void onOpen();
    }

    private View menu;
    private int mode = LEFT;
    private int behindOffset;
    private boolean showing;
    private OnCloseListener onCloseListener;
    private OnClosedListener onClosedListener;
    private OnOpenListener onOpenListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(View.GONE);
        addView(menu, 0);
        layoutMenu();
    }

    /**
     * LEFT or RIGHT: the side the menu is on.
     */
    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setTouchModeBehind(int mode) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindScrollScale(float scale) {
    }

    /**
     * How much of the content stays in sight while the menu shows.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        layoutMenu();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void setSecondaryOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    /**
     * Attaches to the activity's window (the only way this stand-in knows), putting the window's
     * content above the menu.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @return whether the menu shows
     */
    public boolean isMenuShowing() {
        return showing;
    }

    /**
     * Shows the menu.
     */
    public void showMenu(boolean animate) {
        if (!showing) {
            showing = true;
            menu.setVisibility(View.VISIBLE);
            menu.bringToFront();
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        }
    }

    /**
     * Shows the content, hiding the menu.
     */
    public void showContent(boolean animate) {
        if (showing) {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            showing = false;
            menu.setVisibility(View.GONE);
            if (onClosedListener != null) {
                onClosedListener.onClosed();
            }
        }
    }

    private void layoutMenu() {
        if (menu != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, mode == RIGHT ? Gravity.END : Gravity.START);
            params.setMarginStart(mode == RIGHT ? behindOffset : 0);
            params.setMarginEnd(mode == RIGHT ? 0 : behindOffset);
            menu.setLayoutParams(params);
        }
    }
}
