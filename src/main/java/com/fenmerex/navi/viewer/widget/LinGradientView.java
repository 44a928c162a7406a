/*
 * Draws a pill-shaped progress bar. First comes a full-width rounded track in a solid color. Over
 * it goes a rounded bar from the left edge, drawValue times the view width wide, filled with a
 * horizontal color gradient. The gradient always spans the full view width, so a shorter bar shows
 * only the colors up to its end. onMeasure rebuilds the gradient and the corner radii from the
 * spec sizes, and onDraw uses them.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;

public class LinGradientView extends View {

    public int[] colors = { Color.parseColor("#00b163"), Color.parseColor("#f9d02b"), Color.parseColor("#f9ab2b"), Color.parseColor("#ff5e5a"), Color.parseColor("#f31d20"), Color.parseColor("#701200") };

    /**
     * Stop positions for colors, as fractions of the width. For example, at width 800 the stops
     * fall at x = 100, 200, 300, 400, 600 and 800.
     */
    public float[] positions = { 1 / 8f,1 / 4f,3 / 8f,1 / 2f,3 / 4f,1f };

    public Paint mPaint;

    public LinearGradient mShader;

    /**
     * Filled fraction from 0 to 1; setDrawValue clamps to this range.
     */
    public float drawValue = 0.5f;

    public Path path = new Path();

    public RectF rectF = new RectF();

    public int widthSize, heightSize;

    public float[] radii;

    public LinGradientView(Context context) {
        super(context);
        init();
    }

    public LinGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mShader = new LinearGradient(0, 300, 1000, 300, colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    public Path path2 = new Path();

    public RectF rectF2 = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 背景
        mPaint.setShader(null);
        // The shared paint carries the gradient shader, so the shader is cleared for the solid
        // track and set again below.
        mPaint.setColor(ResourcesUtils.getColor(R.color.fdnavi_search_list_item_press_color));
        rectF2.set(0,0 ,widthSize , heightSize);
        path2.reset();
        path2.addRoundRect(rectF2, radii, Path.Direction.CW);
        canvas.drawPath(path2, mPaint);
        // 按 drawValue 比例绘制渐变进度
        mPaint.setShader(mShader);
        // For example, width 400 and drawValue 0.25 fill x from 0 to 100.
        rectF.set(0, 0, drawValue * widthSize, heightSize);
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radii of half the height, by integer division (e.g. 25 gives 12), round both ends into
        // semicircles; the eight values are x and y radii for the four corners. The gradient is
        // rebuilt to span 0 to widthSize, replacing the one made in init.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        radii = new float[] { heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2, heightSize / 2 };
        mShader = new LinearGradient(0, 0, widthSize, 0, colors, positions, Shader.TileMode.CLAMP);
    }

    /**
     * Clamps to 0..1, e.g. 1.3 becomes 1. The view is not invalidated here, so the new value shows
     * on the next draw unless the caller calls invalidate().
     */
    public void setDrawValue(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 1) {
            value = 1;
        }
        this.drawValue = value;
    }

    public void setRadio() {

    }
}
