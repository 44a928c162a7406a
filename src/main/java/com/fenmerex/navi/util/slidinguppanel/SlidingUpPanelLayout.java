package com.fenmerex.navi.util.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.ellaza.android.mapbarmap.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout of two children: the main content, and a panel over its bottom edge that slides up.
 * Collapsed, the panel shows its top panelHeight pixels; expanded, all of it; anchored, the given
 * fraction of its slide range (the layout's anchorPoint, else 1). The panel follows the finger on
 * its drag view (the whole panel when none is set), settles in one of those states, and tells its
 * listeners the slide offset (0 collapsed, 1 expanded) and each state change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final ViewDragHelper dragHelper;
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0x55000000, 0x00000000});
    private SlidingUpPanelListener slidingUpPanelListener;
    private OnClickListener fadeOnClickListener;
    private PanelState panelState = PanelState.COLLAPSED;
    private int panelHeight;
    private int shadowHeight;
    private int parallaxOffset;
    private float anchorPoint = 1f;
    private float slideOffset;
    private int slideRange;
    private boolean touchEnabled = true;
    private int dragViewId;
    private float downX, downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (68 * density);
        shadowHeight = (int) (4 * density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_SlidingUpPanelLayout);
        setAnchorPoint(a.getFloat(R.styleable.fdnavi_SlidingUpPanelLayout_anchorPoint, anchorPoint));
        a.recycle();
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    public void setSlidingUpPanelListener(SlidingUpPanelListener listener) {
        this.slidingUpPanelListener = listener;
    }

    /**
     * Called when the main content is tapped while the panel is open.
     */
    public void setFadeOnClickListener(OnClickListener listener) {
        this.fadeOnClickListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Only a drag that starts on this view of the panel moves the panel.
     */
    public void setDragView(int viewId) {
        this.dragViewId = viewId;
    }

    public void setShadowHeight(int height) {
        this.shadowHeight = height;
        invalidate();
    }

    public void setParallaxOffset(int offset) {
        this.parallaxOffset = offset;
        requestLayout();
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /**
     * The visible height of the collapsed panel.
     */
    public void setPanelHeight(int height) {
        setPanelChangeHeight(height);
        requestLayout();
    }

    /**
     * Sets the collapsed height for the next layout pass, which the caller requests.
     */
    public void setPanelChangeHeight(int height) {
        this.panelHeight = height;
    }

    /**
     * The space above the panel when it is slid to the given offset.
     */
    public int getAnchoredHeight(float offset) {
        return computePanelTop(offset);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public PanelState getSlideState() {
        return getPanelState();
    }

    /**
     * Slides the panel to the state; before the first layout it is placed there at once.
     */
    public void setPanelState(PanelState state) {
        View panel = getPanel();
        if (state == null || state == PanelState.DRAGGING || panel == null || slideRange == 0) {
            setPanelStateImmediately(state);
            return;
        }
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), computePanelTop(offsetOf(state)))) {
            setPanelStateInternal(PanelState.DRAGGING);
            postInvalidateOnAnimation();
        } else {
            setPanelStateInternal(state);
        }
    }

    public void setPanelStateImmediately(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        dragHelper.abort();
        slideOffset = offsetOf(state);
        setPanelStateInternal(state);
        dispatchSlide();
        requestLayout();
    }

    private float offsetOf(PanelState state) {
        return state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? anchorPoint : 0f;
    }

    private void setPanelStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    private void dispatchSlide() {
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
        if (slidingUpPanelListener != null) {
            slidingUpPanelListener.onSliding(slideOffset);
        }
    }

    private int computePanelTop(float offset) {
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange);
    }

    private float computeSlideOffset(int top) {
        return slideRange == 0 ? 0 : (float) (computePanelTop(0) - top) / slideRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        View main = getChildCount() > 0 ? getChildAt(0) : null;
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - panelHeight), MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            int lpHeight = panel.getLayoutParams().height;
            int heightSpec = lpHeight == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                    : lpHeight == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            slideRange = Math.max(0, panel.getMeasuredHeight() - panelHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        View main = getChildCount() > 0 ? getChildAt(0) : null;
        if (main != null) {
            int top = getPaddingTop() - (int) (parallaxOffset * Math.max(slideOffset, 0));
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = computePanelTop(slideOffset);
            panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        View panel = getPanel();
        if (panel != null && shadowHeight > 0) {
            shadow.setBounds(panel.getLeft(), panel.getTop() - shadowHeight, panel.getRight(), panel.getTop());
            shadow.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && fadeOnClickListener != null && panel != null
                && (panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED)
                && ev.getY() < panel.getTop()
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) < dragHelper.getTouchSlop()) {
            fadeOnClickListener.onClick(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getPanel() == null) {
            dragHelper.abort();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isDragViewUnder((int) ev.getX(), (int) ev.getY())) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getPanel() == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isDragViewUnder((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private boolean isDragViewUnder(int x, int y) {
        View panel = getPanel();
        View dragView = dragViewId != 0 ? panel.findViewById(dragViewId) : null;
        View target = dragView != null ? dragView : panel;
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        getLocationOnScreen(ownLocation);
        int screenX = ownLocation[0] + x;
        int screenY = ownLocation[1] + y;
        return screenX >= targetLocation[0] && screenX < targetLocation[0] + target.getWidth()
                && screenY >= targetLocation[1] && screenY < targetLocation[1] + target.getHeight();
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return touchEnabled && child == getPanel();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(computePanelTop(1f), Math.min(top, computePanelTop(0f)));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            slideOffset = computeSlideOffset(top);
            setPanelStateInternal(PanelState.DRAGGING);
            dispatchSlide();
            if (parallaxOffset > 0) {
                requestLayout();
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float target;
            if (yvel < 0) {
                target = slideOffset < anchorPoint ? anchorPoint : 1f;
            } else if (yvel > 0) {
                target = slideOffset > anchorPoint ? anchorPoint : 0f;
            } else if (slideOffset >= (1f + anchorPoint) / 2) {
                target = 1f;
            } else if (slideOffset >= anchorPoint / 2) {
                target = anchorPoint;
            } else {
                target = 0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(target));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            if (slideOffset >= 1f) {
                setPanelStateInternal(PanelState.EXPANDED);
            } else if (slideOffset <= 0f) {
                setPanelStateInternal(PanelState.COLLAPSED);
            } else {
                setPanelStateInternal(PanelState.ANCHORED);
            }
        }
    }
}
