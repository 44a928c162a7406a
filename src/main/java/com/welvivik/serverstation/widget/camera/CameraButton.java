/*
 * Draws a round button as a white stroked ring around a filled inner circle, sized from a width
 * read from layout attributes (240 px by default). A press darkens the inner circle and shrinks it
 * on a background thread. A release restores the white fill, fires the custom OnClickListener and
 * grows the circle back. Both animations share the inner radius and a pair of stop flags, so a new
 * gesture makes the opposite animation jump to its target radius and end.
 */
package com.welvivik.serverstation.widget.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.logging.Logger2;
import com.welvivik.serverstation.R;

public class CameraButton extends View {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Both radii are overwritten in initialize from width, which every constructor calls, so these
     * starting values never reach a draw.
     */
    private volatile float inneerCircleRadius = 80f; // 内部图形的半径
    private float circleRadius = 100f; // 外部图形的半径
    private Paint paintOut; // 画笔
    private Paint paintIn;
    /**
     * A release sets this, which makes a running zoomIn jump to its final radius and stop;
     * isStopZoomOut does the same for zoomOut on a press.
     */
    private volatile boolean isStopZoomIn = false;
    private volatile boolean isStopZoomOut = false;
    private Thread zoomThread;
    private String innerColor = "#ffffff";
    public CameraButton.OnClickListener mOnClickListener;

    public CameraButton(Context context) {
        super(context);
        initialize();
    }

    /**
     * Fixed size used by onMeasure and all radius math; it stays 240 x 240 when the button is
     * built from code without attributes.
     */
    private float width = 240;
    private float height = 240;
    private static final String TAG = "CameraButton";

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.youtuattrs);
        try {
            // Indices 0 and 1 of youtuattrs are read as layout dimensions, falling back to the
            // FILL_PARENT and WRAP_CONTENT constants when absent.
            width = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.FILL_PARENT);
            height = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            Logger2.debug(TAG, "AlbumView: " + width + " " + height);
        } finally {
            typedArray.recycle();
        }
        initialize();
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.youtuattrs, defStyleAttr, 0);
        try {
            width = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.FILL_PARENT);
            height = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            Logger2.debug(TAG, "AlbumView: " + width + " " + height);
        } finally {
            typedArray.recycle();
        }
        initialize();
    }

    /**
     * With the default width of 240 this gives an outer radius of 111.6, an inner radius of 96 and
     * a ring stroke of 16.8, so the stroke's outer edge lands exactly on the 120 half-width.
     */
    private void initialize() {

        Logger2.debug(TAG, "width::" + getMeasuredWidth());
        Logger2.debug(TAG, "Height::" + getMeasuredHeight());

        // 设置外部图形半径大小
        circleRadius = (float) (width * 0.93 / 2);
        // 设置内部图形半径大小
        inneerCircleRadius = (float) (width * 0.8 / 2);

        // 初始化画笔
        paintOut = new Paint();
        paintOut.setAntiAlias(true);
        paintOut.setColor(Color.parseColor("#ffffff"));
        paintOut.setStrokeWidth((float) (width * 0.07));
        paintOut.setStyle(Paint.Style.STROKE);

        paintIn = new Paint();
        paintIn.setAntiAlias(true);

    }

    private boolean enable = true;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill colour is parsed again on every draw because touch handling swaps innerColor
        // between a translucent dark value and white.
        paintIn.setColor(Color.parseColor(innerColor));
        // 画外部图形
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paintOut);

        // 画内部图形
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, inneerCircleRadius, paintIn);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, even while disabled; only DOWN and UP are acted on, and the
        // click fires on UP wherever the finger ends.
        if (enable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isStopZoomOut = true;
                isStopZoomIn = false;
                innerColor = "#60000000";
                zoomIn();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isStopZoomIn = true;
                isStopZoomOut = false;
                innerColor = "#ffffff";
                mOnClickListener.onClick();
                zoomOut();
            }
        } else {
            Logger2.debug(TAG, "按钮不可点击");
        }
        return true;
    }

    /**
     * Only the local flag changes; View's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        enable = enabled;
    }

    /**
     * 缩小
     */
    public void zoomIn() {

        final Thread previous = zoomThread;
        zoomThread = new Thread(new Runnable() {

            public void run() {
                awaitPrevious(previous);
                // The pressed radius is width * 0.35, which is 84 for width 240. From 96 the loop
                // steps to 91, 86 and 81 at 20 ms intervals, ending at 81 once the radius is no
                // longer above 84.
                float tempRadius = (float) (width * 0.70 / 2);
                while (inneerCircleRadius > tempRadius) {

                    // 结束缩小，并将innerCircleRadius设置为 tempRadius
                    if (isStopZoomIn) {
                        inneerCircleRadius = tempRadius;
                        // postInvalidate is used because this loop runs on a worker thread, and
                        // invalidate must be called from the UI thread.
                        postInvalidate();
                        Thread.yield();
                        break;
                    }

                    // 更新绘图
                    try {
                        // 设置内部图形半径大小
                        inneerCircleRadius = inneerCircleRadius - 5;
                        postInvalidate();
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Thread.yield();
                }
            }
        });
        zoomThread.start();
    }

    /**
     * 放大/复位
     */
    public void zoomOut() {

        final Thread previous = zoomThread;
        zoomThread = new Thread(new Runnable() {
            public void run() {
                awaitPrevious(previous);

                // Grows back toward width * 0.4. From 81 the steps are 86, 91 and 96, and the loop
                // ends once the radius is no longer below 96.
                float tempRadius = (float) (width * 0.80 / 2); // 内部图形的初始半径
                while (inneerCircleRadius < tempRadius) {

                    // 结束放大，并将innerCircleRadius设置为 tempRadius
                    if (isStopZoomOut) {
                        inneerCircleRadius = tempRadius;
                        postInvalidate();
                        Thread.yield();
                        break;
                    }

                    // 更新绘图
                    try {
                        // 设置内部图形半径大小
                        inneerCircleRadius = inneerCircleRadius + 5;
                        postInvalidate();
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Thread.yield();
                }
            }
        });
        zoomThread.start();
    }

    private static void awaitPrevious(Thread previous) {
        if (previous == null) {
            return;
        }
        try {
            previous.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the parent's measure specs and always reports the stored width and height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) width, (int) height);
    }

    public void setOnClickListener(CameraButton.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
