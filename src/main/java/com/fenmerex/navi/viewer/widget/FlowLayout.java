/*
 * A ViewGroup that wraps visible children into left-to-right lines and lets the user scroll them
 * vertically. onMeasure splits children into the shared views and lineHeights lists. reMeasure
 * then sizes MATCH_PARENT-height children to their line, and onLayout places them and stores the
 * total contentHeight. Touch handling drives a Scroller, and computeScroll applies it. Scroll
 * positions are clamped to the range from 0 to contentHeight minus realHeight, so scrolling
 * depends on both a measure pass and a layout pass having run.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {
    public Scroller myScroller;

    public VelocityTracker velocityTracker;
    public int mMaxFlintVelocity;
    public int mMinFlintVelocity;
    /**
     * Scratch list for the line being built during onMeasure; it is moved into views when a line
     * is committed.
     */
    public ArrayList<View> lineViews = new ArrayList();
    public ArrayList<ArrayList<View>> views = new ArrayList();
    public ArrayList<Integer> lineHeights = new ArrayList();
    public float lastInterceptX;
    public float lastInterceptY;
    public int mTouchSlop = 0;
    /**
     * Measured height with the trailing lineMargin removed; it is the visible window size in every
     * scroll clamp.
     */
    public int realHeight = 0;
    public int contentHeight = 0;

    public float lastY;
    public int insideMargin = 0;
    public int lineMargin = 0;
    public int lastScroll = 0;

    /**
     * Used by onMeasure to spot the last visible child, so the final, unfilled line still gets
     * committed.
     */
    private int getRealChildCount() {
        int count = this.getChildCount();
        int realCount = 0;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE)
                ++realCount;
        }
        return realCount;
    }

    /**
     * New lists are made instead of cleared ones, so line lists already stored in views are not
     * emptied.
     */
    private void initList() {
        lineViews = new ArrayList();
        views = new ArrayList();
        lineHeights = new ArrayList();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.fdnavi_FlowLayout);
            insideMargin = a.getDimensionPixelSize(R.styleable.fdnavi_FlowLayout_insideMargin,
                    0);
            lineMargin = a.getDimensionPixelSize(R.styleable.fdnavi_FlowLayout_lineMargin, 0);
            a.recycle();
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        myScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Half of the system maximum fling velocity is used as the cap in computeCurrentVelocity
        // on ACTION_UP.
        mMaxFlintVelocity = configuration.getScaledMaximumFlingVelocity() / 2;
        mMinFlintVelocity = configuration.getScaledMinimumFlingVelocity();
        mMinFlintVelocity=0;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while an animation is running; postInvalidate asks for
        // another frame, which calls this method again.
        if (myScroller.computeScrollOffset()) {
            int newY = myScroller.getCurrY();
            if (newY < 0) {
                newY = 0;
            }
            if (newY > contentHeight - realHeight) {
                newY = contentHeight - realHeight;
            }
            scrollTo(0, newY);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptX = ev.getX();
                lastInterceptY = ev.getY();
                // lastY is also set here because a child may receive the DOWN, leaving
                // onTouchEvent without a starting Y when it takes over on MOVE.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = ev.getX() - lastInterceptX;
                float diffY = ev.getY() - lastInterceptY;
                // Interception needs the drag from the DOWN point to be mostly vertical and longer
                // than the touch slop. Example: with a slop of 16 and a drag of (5, 30), 30 > 5
                // and 30 > 16, so the gesture is taken.
                if (Math.abs(diffY) > Math.abs(diffX)
                        && Math.abs(diffY) > mTouchSlop) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return intercept;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineTop = 0;
        for (int i = 0; i < views.size(); i++) {
            ArrayList<View> vs = views.get(i);
            int left = 0;
            for (int j = 0; j < vs.size(); j++) {
                View child = vs.get(j);
                // Each line starts at insideMargin, and children on a line are spaced by
                // lineMargin. Example: widths 100 and 80 with both margins at 10 give lefts of 10
                // and 120.
                child.layout(insideMargin + left, lineTop, insideMargin + left
                        + child.getMeasuredWidth(), lineTop + child.getMeasuredHeight());
                left = left + child.getMeasuredWidth() + lineMargin;
            }
            lineTop = lineTop + lineHeights.get(i) + lineMargin;
        }
        // Lines of height 40 and 50 with lineMargin 10 give contentHeight 40+10+50+10 = 110.
        contentHeight = lineTop;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int realWidth = 0;
        int realHeight = 0;

        int eachLineWidth = 0;
        int eachLineHeight = 0;
        initList();
        int realCount = getRealChildCount();
        int visibleIndex = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            if (childView.getVisibility() != View.VISIBLE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // eachLineWidth already includes a trailing lineMargin per child. Example: width 300
            // and both margins 10, with children 100 wide: the second child fits (110+10+100 =
            // 220), the third wraps (220+10+100 = 330 > 300), and the first line is committed with
            // width 220.
            if (eachLineWidth + insideMargin + childView.getMeasuredWidth() > widthSize) {
                realWidth = Math.max(realWidth, eachLineWidth);
                realHeight += lineMargin + eachLineHeight;
                lineHeights.add(eachLineHeight);
                views.add(lineViews);
                lineViews = new ArrayList();
                eachLineWidth = 0;
                eachLineHeight = 0;
            }
            eachLineWidth += childView.getMeasuredWidth() + lineMargin;
            // MATCH_PARENT children take the line height and are measured again in reMeasure
            if (childView.getLayoutParams().height != LayoutParams.MATCH_PARENT) {
                eachLineHeight = Math.max(eachLineHeight,
                        childView.getMeasuredHeight());
            }
            lineViews.add(childView);
            // The last visible child closes the final line, so children after it that are not
            // VISIBLE are ignored.
            if (++visibleIndex == realCount) {
                realWidth = Math.max(realWidth, eachLineWidth);
                realHeight = realHeight + eachLineHeight + lineMargin;
                lineHeights.add(eachLineHeight);
                views.add(lineViews);
                lineViews = new ArrayList();
            }
        }
        // This must run after lineHeights is complete, because MATCH_PARENT children are sized
        // from it.
        reMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = realHeight;
        }
        this.realHeight = heightSize - lineMargin;
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize
                : realWidth, this.realHeight);
    }

    private void reMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < views.size(); i++) {
            ArrayList<View> vs = views.get(i);
            for (int j = 0; j < vs.size(); j++) {
                View child = vs.get(j);
                if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                    // A non-negative line height passed to getChildMeasureSpec yields an EXACTLY
                    // spec, so the child fills its line's height.
                    int childWidthMeasureSpec = getChildMeasureSpec(
                            widthMeasureSpec, 0, child.getLayoutParams().width);
                    child.measure(childWidthMeasureSpec,
                            getChildMeasureSpec(heightMeasureSpec, 0,
                                    lineHeights.get(i)));
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily and released on UP or CANCEL, so each gesture starts with
        // a new one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                if (!myScroller.isFinished()) {
                    // A touch stops a running fling right away.
                    myScroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                int dyStep;
                lastScroll = getScrollY();
                dyStep = (int) dy;
                // Each move starts a 250 ms scroll from the scroller's last target, not the
                // current position, so fast moves add up. Example: target 100 and a finger moving
                // 12 px up give a new target of 112.
                int startPos = myScroller.getFinalY();
                if (startPos < 0) {
                    startPos = 0;
                }
                if (startPos > contentHeight - realHeight) {
                    startPos = contentHeight - realHeight;
                }
                myScroller.startScroll(0, startPos, 0, dyStep, 250);
                invalidate();
                lastY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelVelocityTracker();
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, mMaxFlintVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();

                int startY = myScroller.getFinalY();
                if (startY < 0) {
                    startY = 0;
                }
                if (startY > contentHeight - realHeight) {
                    startY = contentHeight - realHeight;
                }
                // Y velocity is in pixels per second and is negated, because a finger moving up
                // scrolls content down. The fling ends within the same clamp range as
                // computeScroll.
                myScroller.fling(0, startY, 0, (-velocityY), 0, 0, 0,
                        contentHeight - realHeight);
                invalidate();
                cancelVelocityTracker();
                break;
        }
        super.onTouchEvent(event);
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * Recycling returns the tracker to the system pool; the field is then set to null so that it
     * is not reused.
     */
    private void cancelVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }
}
