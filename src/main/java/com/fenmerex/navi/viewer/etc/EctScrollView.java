/*
 * A ScrollView that takes a drag gesture away from its children once the finger has moved past the
 * system touch slop, but only while the current scroll offset is still below a limit set with
 * setMaxScroll. A down event records the start point, and each move event is measured against that
 * point. When the condition does not hold, the standard ScrollView interception decides.
 */
package com.fenmerex.navi.viewer.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class EctScrollView extends ScrollView {
    private boolean enableScrolling = true;
    /**
     * Scaled touch slop in pixels. Every constructor reads it through the application context from
     * GlobalUtil, not through the context passed in.
     */
    int TouchSlop;

    public EctScrollView(Context context) {
        super(context);
        TouchSlop=ViewConfiguration.get(GlobalUtil.getContext()).getScaledTouchSlop();
    }

    public EctScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
        TouchSlop=ViewConfiguration.get(GlobalUtil.getContext()).getScaledTouchSlop();
    }

    public EctScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        TouchSlop=ViewConfiguration.get(GlobalUtil.getContext()).getScaledTouchSlop();
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    float lastX;
    float lastY;
    /**
     * At the default 0 the intercept test getScrollY() < 0 fails at any normal offset, so the base
     * ScrollView behaviour applies until a positive limit is set.
     */
    private int maxScroll=0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX=ev.getX();
            lastY=ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            //判断是否滑动了安全边界
            if (getScrollY()<maxScroll&&(Math.abs(ev.getX()-lastX)>TouchSlop||Math.abs(ev.getY()-lastY)>TouchSlop)){
                Log.e("devlog","gety: "+getScrollY());
                // Returning true sends the rest of the gesture to this view. For example, with
                // slop 8, maxScroll 200 and scrollY 50, a 10 px sideways move is intercepted,
                // while the same move at scrollY 200 is not.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public void setMaxScroll(int maxScroll) {
        this.maxScroll = maxScroll;
    }
}
