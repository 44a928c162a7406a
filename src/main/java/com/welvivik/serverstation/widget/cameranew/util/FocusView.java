/*
 * A focus marker view that draws one rounded rectangle, always measured as a size-by-size square.
 * init builds the paint, the rectangle, a handler and a runnable that calls hide. hide makes the
 * view GONE and cancels any pending hideRunnable. Detaching from the window cancels it as well, so
 * no queued hide runs after the view has left its window.
 */
package com.welvivik.serverstation.widget.cameranew.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {
    public RectF rect;
    public Paint paint;
    public int colorValue;
    public int strokeWidth;
    public int radius;
    public int margin;
    public int size;
    /**
     * Seconds the marker stays up after a successful focus.
     */
    public int durationSeconds;

    public Handler handler;
    public Runnable hideRunnable;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void hide() {
        this.setVisibility(GONE);
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final void init() {
        // The no-argument Handler binds to the looper of the calling thread, so init has to run on
        // a thread with a looper. When the view is inflated, that is the UI thread.
        handler = new Handler();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        rect = new RectF();

        // Posting this runnable with a delay and calling hide directly both lead to the same hide
        // path.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling before the superclass detach drops any delayed hide still in the queue.
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same radius is used for the x and y corners. Whatever rect and paint hold at draw
        // time is what appears.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's limits never change the size. A size of
        // 0 gives an empty view.
        setMeasuredDimension(size, size);
    }
}
