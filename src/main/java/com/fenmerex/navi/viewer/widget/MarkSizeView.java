package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.map.MapRenderer;

/**
 * The rectangle of a reported limit area over the map, centred in the view. While it is marked
 * (setIsMarkRect), dragging one of its corners resizes it about its centre and tells the listener
 * the new size in pixels; touches elsewhere pass on to the map. refreshView sizes it to a side in
 * metres at the map's current scale.
 */
public class MarkSizeView extends View {

    public interface onMoveListener {
        void onMove(int width, int height);
    }

    private final Rect rect = new Rect();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int handleRadius;
    private final int minSize;
    private int rectWidth;
    private int rectHeight;
    private boolean isMarkRect;
    private boolean resizing;
    private onMoveListener listener;

    public MarkSizeView(Context context) {
        this(context, null);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = Math.round(8 * density);
        minSize = Math.round(24 * density);
        rectWidth = rectHeight = Math.round(100 * density);
        fillPaint.setColor(Color.argb(0x33, 0xE5, 0x39, 0x35));
        framePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        framePaint.setStrokeWidth(2 * density);
    }

    public void setIsMarkRect(boolean isMarkRect) {
        this.isMarkRect = isMarkRect;
        invalidate();
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.listener = listener;
    }

    /** The rectangle in this view's coordinates. */
    public Rect getRect() {
        return new Rect(rect);
    }

    /** Makes the rectangle a square of the given side in metres at the map's current scale. */
    public void refreshView(int sideMeters) {
        MapRenderer renderer = MapManager.getInstance().getMapView().getMapRenderer();
        float scale = renderer.getScale();
        if (scale <= 0) {
            return;
        }
        // the inverse of the page's pixels-to-metres: metres = px / 50 / dpi * scale
        rectWidth = rectHeight = Math.max(minSize, Math.round(sideMeters * 50f * renderer.getDpiFactor() / scale));
        updateRect();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(rectWidth + 2 * handleRadius + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rectHeight + 2 * handleRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateRect();
    }

    private void updateRect() {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        rect.set(cx - rectWidth / 2, cy - rectHeight / 2, cx + rectWidth / 2, cy + rectHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isMarkRect) {
            return;
        }
        canvas.drawRect(rect, fillPaint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, framePaint);
        framePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rect.left, rect.top, handleRadius, framePaint);
        canvas.drawCircle(rect.right, rect.top, handleRadius, framePaint);
        canvas.drawCircle(rect.left, rect.bottom, handleRadius, framePaint);
        canvas.drawCircle(rect.right, rect.bottom, handleRadius, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isMarkRect) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = nearCorner(x, y);
                if (resizing && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return resizing;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    rectWidth = Math.max(minSize, Math.round(2 * Math.abs(x - getWidth() / 2f)));
                    rectHeight = Math.max(minSize, Math.round(2 * Math.abs(y - getHeight() / 2f)));
                    updateRect();
                    requestLayout();
                    invalidate();
                    if (listener != null) {
                        listener.onMove(rect.width(), rect.height());
                    }
                }
                return resizing;
            default:
                boolean handled = resizing;
                resizing = false;
                return handled;
        }
    }

    private boolean nearCorner(float x, float y) {
        float reach = 3 * handleRadius;
        boolean nearX = Math.abs(x - rect.left) <= reach || Math.abs(x - rect.right) <= reach;
        boolean nearY = Math.abs(y - rect.top) <= reach || Math.abs(y - rect.bottom) <= reach;
        return nearX && nearY;
    }
}
