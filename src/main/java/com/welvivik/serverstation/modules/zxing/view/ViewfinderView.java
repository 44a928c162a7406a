/*
 * Draws the scanning overlay on top of the camera preview. Each `onDraw` asks the `CameraManager`
 * singleton for the framing rectangle and dims everything outside it. Inside it draws either a
 * captured result bitmap or an animated set of corner marks, a sliding line, a pulsing cross and
 * candidate result points. While scanning, each draw schedules a redraw of only the frame region 5
 * ms later. `possibleResultPoints` is swapped out every frame, so a point set is drawn large once
 * and then small once.
 */
package com.welvivik.serverstation.modules.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.sinotrukFwz.dms.R;

import app.lib.station.modules.scan.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {
    /*
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 5L;
    /**
     * Alpha ramps from 0 up to 255 and back down over eight entries, and `scannerAlphaIndex`
     * cycles through them one step per frame to pulse the centre cross.
     */
    public static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};
    /**
     * Static, so every instance shares it and each constructor overwrites it with its own display
     * density.
     */
    public static float density;
    /**
     * 画笔对象的引用
     */
    public Paint paint;
    /**
     * 中间滑动线的最顶端位置
     */
    public int scanLineY;
    /*
     * 画四个边角对应的长度
     */
    public int cornerLength;
    /**
     * When non-null, the mask uses `resultColor` and the bitmap replaces the animation, which
     * stops because that branch schedules no further redraw.
     */
    public Bitmap resultBitmap;
    public final int maskColor;
    public final int resultColor;
    public final int resultPointColor;
    public int scannerAlphaIndex;
    /**
     * Points gathered for the coming frame; `onDraw` replaces this set with a new empty one
     * whenever it draws them.
     */
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * The set drawn in the previous frame, redrawn smaller and half transparent; it is null when
     * the previous frame had no points.
     */
    public Collection<ResultPoint> lastPossibleResultPoints;

    /**
     * Lets `scanLineY` start at `frame.top` on the first draw where a framing rectangle exists,
     * since the rectangle is not known at construction.
     */
    public boolean initialized;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().

        density = context.getResources().getDisplayMetrics().density;
        // Scales corner arm length to the screen; for example, density 2.0 gives 40 px.
        cornerLength = (int) (20.0f * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
        scannerAlphaIndex = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no framing rectangle nothing is drawn and no redraw is scheduled, so the animation
        // only starts once something else invalidates the view.
        Rect frame = CameraManager.instance.getFramingRect();
        if (frame == null) {
            return;
        }

        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // `setColor` also resets the alpha, which discards the alpha left over from the previous
        // frame.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        /*
         * 画扫描框外部的四个矩形
         */
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom masks begin one pixel past `frame.right` and `frame.bottom`, so the
        // frame's own edge pixels stay clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            // The bitmap is placed at the frame's top-left corner unscaled.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            /*
             * 画扫描框边上的角，总共8个部分
             */
            paint.setColor(getResources().getColor(R.color.colorPrimary_text));

            // Each corner is two bars 10 px thick and `cornerLength` long, one horizontal and one
            // vertical, giving eight rectangles.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 10,
                    paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + cornerLength,
                    paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 10,
                    paint);
            canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + cornerLength,
                    paint);
            canvas.drawRect(frame.left, frame.bottom - 10, frame.left + cornerLength,
                    frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 10,
                    frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 10, frame.right,
                    frame.bottom, paint);
            canvas.drawRect(frame.right - 10, frame.bottom - cornerLength, frame.right,
                    frame.bottom, paint);

            //绘制一根移动的线
            /**
             * scanLineY 滑动的坐标
             */
            scanLineY += 5;
            // The line moves 5 px per frame and wraps to the top; with top 100 and bottom 400 it
            // resets after 60 frames.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            //上下各取1，让线以 scanLineY 为中心
            canvas.drawRect(frame.left + 10, scanLineY - 1, frame.right - 10, scanLineY + 1, paint);
            // This alpha is set after the line is drawn, so it fades only the cross and points
            // drawn below it in this frame.
            paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;

            //画中间的"+"图标
            int middle_width = frame.width() / 2 + frame.left;
            // Centre of the frame; the cross arms extend 20 px from it and are 3 px thick.
            int million_heigth = frame.height() / 2 + frame.top;

            //注：：：：这里线的宽度是固定的3px
            canvas.drawRect(middle_width - 20, million_heigth - 1, middle_width + 20,
                    million_heigth + 2, paint);
            canvas.drawRect(middle_width - 1, million_heigth - 20, middle_width + 2,
                    million_heigth + 20, paint);

            // Both references are read before the swap, so points drawn now become next frame's
            // `lastPossibleResultPoints`. Point coordinates are offset by the frame's top-left
            // corner.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> lastPossible = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            // Previous-frame points are drawn at radius 3 and alpha 0x7F, after which only the
            // frame rectangle is invalidated so the mask is not repainted.
            if (lastPossible != null) {
                paint.setAlpha(0x7F);
                paint.setColor(resultPointColor);
                for (ResultPoint point : lastPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but don't
            // repaint the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }
}
