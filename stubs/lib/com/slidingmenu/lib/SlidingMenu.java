// Stand-in for SlidingMenu: a small left side menu behind the activity's content, without animation.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    public static final int LEFT = 0;

    public static final int TOUCHMODE_MARGIN = 0;

    // Width of the screen edge a swipe must start in under TOUCHMODE_MARGIN.
    private static final int MARGIN_DP = 48;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout menuHolder;
    private final FrameLayout contentHolder;
    private final View shadow;
    private final int touchSlop;
    private final int marginPx;

    private int touchMode = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private boolean menuShowing;
    private OnOpenedListener openedListener;

    private float downX;
    private boolean swipeFromEdge;

    public SlidingMenu(Context context) {
        super(context);
        menuHolder = new FrameLayout(context);
        contentHolder = new FrameLayout(context);
        shadow = new View(context);
        addView(menuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        menuHolder.setVisibility(INVISIBLE);
        shadow.setVisibility(GONE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * SLIDING_CONTENT (the only style): moves the views of android.R.id.content above the menu and
     * puts this view there in their place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Throws for any other style, where the SlidingMenu library also accepts SLIDING_WINDOW.
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("only SLIDING_CONTENT is supported");
        }
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentHolder.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // Throws for RIGHT or LEFT_RIGHT, which the SlidingMenu library supports.
        if (mode != LEFT) {
            throw new IllegalArgumentException("only LEFT is supported");
        }
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * Accepted. The menu opens and closes at once, with no partly open state to fade.
     */
    public void setFadeEnabled(boolean enabled) {
    }

    /**
     * Ignored, like setFadeEnabled; the SlidingMenu library fades the menu by this degree as it
     * slides.
     */
    public void setFadeDegree(float degree) {
    }

    /**
     * The width of content that stays in sight while the menu is open.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        LayoutParams params = (LayoutParams) menuHolder.getLayoutParams();
        params.rightMargin = behindOffset;
        menuHolder.setLayoutParams(params);
        applyState();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        shadow.getLayoutParams().width = shadowWidth;
        shadow.requestLayout();
        applyState();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setMenu(View menu) {
        menuHolder.removeAllViews();
        menuHolder.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        // Opens at once and calls onOpened right away; the SlidingMenu library animates the slide
        // and tells the listener when it ends.
        menuShowing = true;
        applyState();
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        applyState();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void applyState() {
        float contentX = menuShowing ? Math.max(0, getWidth() - behindOffset) : 0;
        menuHolder.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        contentHolder.setTranslationX(contentX);
        shadow.setTranslationX(contentX - shadowWidth);
        shadow.setVisibility(menuShowing && shadowWidth > 0 ? VISIBLE : GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    /**
     * Open: a touch on the content still in sight is taken and closes the menu. Closed: a swipe
     * to the right from the edge (TOUCHMODE_MARGIN) opens it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Only TOUCHMODE_MARGIN lets a swipe open the menu here; the SlidingMenu library also
            // opens on a swipe anywhere under TOUCHMODE_FULLSCREEN.
            swipeFromEdge = !menuShowing && touchMode == TOUCHMODE_MARGIN && downX <= marginPx;
            return menuShowing && downX >= contentHolder.getTranslationX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && openOnSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return menuShowing || swipeFromEdge;
            case MotionEvent.ACTION_MOVE:
                openOnSwipe(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (menuShowing && downX >= contentHolder.getTranslationX()) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean openOnSwipe(MotionEvent ev) {
        // Opens in one step once the finger passes the touch slop, where the SlidingMenu library
        // moves the content with the finger.
        if (swipeFromEdge && !menuShowing && ev.getX() - downX > touchSlop) {
            swipeFromEdge = false;
            showMenu();
            return true;
        }
        return false;
    }
}
