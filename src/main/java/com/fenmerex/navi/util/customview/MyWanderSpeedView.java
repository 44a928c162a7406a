/*
 * Sizes a MySpeedView for upright display. onMeasure ignores the parent's measure specs and uses a
 * fixed width with a taller height when bShowInterval is set. Horizontal drawing is routed to
 * drawVertical.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 漫游界面显示车速竖直显示
 */
public class MyWanderSpeedView extends MySpeedView {

    public MyWanderSpeedView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWanderSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWanderSpeedView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        float height;
        // The width is 68 in both cases, so only the height depends on bShowInterval.
        if (!bShowInterval) {
            height = 58;
            width = 68;
        } else {
            height = 141;
            width = 68;
        }
        height = LayoutUtils.dp2px(height);
        width = LayoutUtils.dp2px(width);
        setMeasuredDimension(width, (int) height);
    }

    @Override
    public void drawHorizal(Canvas canvas) {
        drawVertical(canvas);
    }
}
