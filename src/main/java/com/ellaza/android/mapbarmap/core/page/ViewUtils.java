/*
 * Static helper that tests a touch event's coordinates against a view's measured size.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {
		
    public static boolean isTouchPointInView(View view, MotionEvent event) {
        // 判断触摸点（相对 view 的坐标）是否落在 view 的测量区域内
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect frame = new Rect();
        frame.left = 0;
        frame.right = view.getMeasuredWidth();
        frame.top = 0;
        frame.bottom = view.getMeasuredHeight();
        // Edges are inclusive: with measured width 100, x of 100 still counts as inside.
        return (frame.left <= x && x <= frame.right && frame.top <= y && y <= frame.bottom);
    }
}
