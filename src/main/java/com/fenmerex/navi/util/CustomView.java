/*
 * Lets the user drag this view with a finger. Each move shifts the view's bounds by the change in
 * raw touch position since the previous event.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CustomView extends View {
    public int lastX;
    public int lastY;
    /**
     * top and bottom record the first non-zero edges seen, with zero meaning not yet recorded. A
     * view whose top really is zero therefore re-reads it on every event.
     */
    public int top;
    public int bottom;

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        //记录view初始的上边位置
        if (top == 0) {
            top = getTop();
        }
        //记录view初始的下边位置
        if (bottom == 0) {
            bottom = getBottom();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取点击屏幕的坐标
                lastX = x;
                lastY = y;
                break;
            // Example: lastX 100 and then x 130 give offsetX 30, so layout() shifts both left and
            // right by 30 pixels and the width stays the same.
            case MotionEvent.ACTION_MOVE:
                // x and y are screen coordinates, and lastX/lastY are refreshed after each
                // move, so the offset is the change since the previous event.
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                //在当前left、top、right、bottom的基础上加上位移量
                layout(getLeft() + offsetX, getTop() + offsetY,
                        getRight() + offsetX
                        , getBottom() + offsetY);
                Log.d("tester", "事件为" + event.getAction() + ",View距离左边的位置为"
                        + getLeft() + ",X轴的偏移量为" + offsetX
                        + ",移动的过程中相对父View的X坐标为" + x);
                //重新设置初始值
                lastX = x;
                lastY = y;
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps the later MOVE
        // events coming to this view.
        return true;

    }
}
