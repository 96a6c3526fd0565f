package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding-menu library (not served), with the calls the app makes, some under
 * their shrunk names. It wraps an activity's window: the content above and the menu behind it on
 * one side, shown or hidden at once, without touch dragging or animation.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private View menu;
    private int mode = LEFT;
    private int behindOffset;
    private boolean showing;
    private l onCloseListener;
    private m onClosedListener;
    private n onOpenListener;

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

    public void setOnCloseListener(l listener) {
        onCloseListener = listener;
    }

    public void setOnClosedListener(m listener) {
        onClosedListener = listener;
    }

    public void setSecondaryOnOpenListener(n listener) {
        onOpenListener = listener;
    }

    /**
     * Attaches to the activity's window (the only way this stand-in knows), putting the window's
     * content above the menu.
     */
    public void a(Activity activity, int slideStyle) {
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
    public boolean f() {
        return showing;
    }

    /**
     * Shows the menu.
     */
    public void a(boolean animate) {
        if (!showing) {
            showing = true;
            menu.setVisibility(View.VISIBLE);
            menu.bringToFront();
            if (onOpenListener != null) {
                onOpenListener.K();
            }
        }
    }

    /**
     * Shows the content, hiding the menu.
     */
    public void b(boolean animate) {
        if (showing) {
            if (onCloseListener != null) {
                onCloseListener.L();
            }
            showing = false;
            menu.setVisibility(View.GONE);
            if (onClosedListener != null) {
                onClosedListener.J();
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
