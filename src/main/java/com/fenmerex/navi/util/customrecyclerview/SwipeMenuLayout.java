package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A list row with swipe menus: the row's own view, with the left menu hidden to its left and the
 * right menu to its right. A horizontal drag slides the row to uncover a menu; on release the
 * menu opens when more than half of it shows and closes otherwise.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final int DEFAULT_DURATION = 200;

    private final View contentView;
    private final SwipeMenuView leftMenuView;
    private final SwipeMenuView rightMenuView;
    private final OverScroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX, downY, lastX;

    SwipeMenuLayout(Context context, View contentView, SwipeMenuView leftMenuView, SwipeMenuView rightMenuView) {
        super(context);
        this.contentView = contentView;
        this.leftMenuView = leftMenuView;
        this.rightMenuView = rightMenuView;
        addView(contentView);
        if (leftMenuView != null) {
            addView(leftMenuView);
        }
        if (rightMenuView != null) {
            addView(rightMenuView);
        }
        setLayoutParams(contentView.getLayoutParams() != null ? contentView.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    public boolean hasLeftMenu() {
        return leftMenuView != null && leftMenuView.getChildCount() > 0;
    }

    public boolean hasRightMenu() {
        return rightMenuView != null && rightMenuView.getChildCount() > 0;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public boolean isLeftCompleteOpen() {
        return hasLeftMenu() && getScrollX() <= -leftMenuView.getWidth();
    }

    public boolean isRightCompleteOpen() {
        return hasRightMenu() && getScrollX() >= rightMenuView.getWidth();
    }

    public void smoothOpenLeftMenu(int duration) {
        if (hasLeftMenu()) {
            smoothScrollTo(-leftMenuView.getWidth(), duration);
        }
    }

    public void smoothOpenRightMenu(int duration) {
        if (hasRightMenu()) {
            smoothScrollTo(rightMenuView.getWidth(), duration);
        }
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0, DEFAULT_DURATION);
    }

    private void smoothScrollTo(int x, int duration) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration > 0 ? duration : DEFAULT_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        for (SwipeMenuView menu : new SwipeMenuView[]{leftMenuView, rightMenuView}) {
            if (menu != null) {
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        if (leftMenuView != null) {
            leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenuView != null) {
            rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the row's own view while a menu is open only closes the menu.
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int min = hasLeftMenu() ? -leftMenuView.getWidth() : 0;
                    int max = hasRightMenu() ? rightMenuView.getWidth() : 0;
                    scrollTo(Math.max(min, Math.min(max, (int) (getScrollX() + lastX - ev.getX()))), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    smoothCloseMenu();
                } else if (hasRightMenu() && getScrollX() > rightMenuView.getWidth() / 2) {
                    smoothOpenRightMenu(DEFAULT_DURATION);
                } else if (hasLeftMenu() && getScrollX() < -leftMenuView.getWidth() / 2) {
                    smoothOpenLeftMenu(DEFAULT_DURATION);
                } else {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX < getWidth();
    }
}
