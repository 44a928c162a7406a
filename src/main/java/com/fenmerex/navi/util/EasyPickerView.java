package com.fenmerex.navi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows a list of strings in rows with the current one in the middle, scrolls
 * with the finger (and flings), settles on the nearest row, and reports the current index while
 * it changes and when the scroll ends.
 */
public class EasyPickerView extends View {

    public interface OnScrollChangedListener {
        /** The row in the middle changed while scrolling. */
        void onScrollChanged(int curIndex);

        /** The wheel came to rest on curIndex. */
        void onScrollFinished(int curIndex);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final float textSize;
    private final float rowHeight;
    private List<String> dataList = new ArrayList<>();
    /** Scroll distance in pixels from row 0 to the middle. */
    private float offset;
    private int curIndex;
    private float lastY;
    private boolean enabled = true;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = 18 * density;
        rowHeight = textSize * 2.2f;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * Shows the list; the current row stays where it was, within the new list.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<String>() : new ArrayList<>(dataList);
        moveTo(curIndex);
    }

    public int getDataSize() {
        return dataList.size();
    }

    public int getCurIndex() {
        return curIndex;
    }

    public String getCurString() {
        return getStringByIndex(curIndex);
    }

    public String getStringByIndex(int index) {
        return index >= 0 && index < dataList.size() ? dataList.get(index) : null;
    }

    /**
     * Puts the row at index in the middle at once, without reporting it.
     */
    public void setScrollPosition(int index) {
        moveTo(index);
    }

    public void setScrollPosition1(int index) {
        setScrollPosition(index);
    }

    /**
     * A disabled picker ignores the finger and greys its rows.
     */
    public void setEpvEnable(boolean enable) {
        this.enabled = enable;
        invalidate();
    }

    private void moveTo(int index) {
        scroller.forceFinished(true);
        curIndex = clamp(index);
        offset = curIndex * rowHeight;
        invalidate();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, dataList.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            float y = centerY + i * rowHeight - offset;
            float distance = Math.abs(y - centerY) / rowHeight;
            if (distance > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            float scale = Math.max(0.6f, 1 - distance * 0.15f);
            paint.setTextSize(textSize * scale);
            int alpha = (int) (255 * Math.max(0.25f, 1 - distance * 0.3f));
            paint.setColor(enabled ? Color.argb(alpha, 0x33, 0x33, 0x33) : Color.argb(alpha / 2, 0x99, 0x99, 0x99));
            canvas.drawText(dataList.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float max = (dataList.size() - 1) * rowHeight;
                scroller.fling(0, (int) offset, 0, -velocity, 0, 0, 0, (int) max);
                // The wheel glides to the row nearest to where the fling would end.
                int target = clamp(Math.round(scroller.getFinalY() / rowHeight));
                scroller.forceFinished(true);
                int distance = (int) (target * rowHeight - offset);
                scroller.startScroll(0, (int) offset, 0, distance, 200 + Math.abs(distance) / 2);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrY() - offset);
            if (scroller.isFinished() && onScrollChangedListener != null) {
                onScrollChangedListener.onScrollFinished(curIndex);
            }
            invalidate();
        }
    }

    private void scrollBy(float dy) {
        float max = (dataList.size() - 1) * rowHeight;
        offset = Math.max(0, Math.min(offset + dy, max));
        int index = clamp(Math.round(offset / rowHeight));
        if (index != curIndex) {
            curIndex = index;
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollChanged(curIndex);
            }
        }
        invalidate();
    }
}
