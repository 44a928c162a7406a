/*
 * Lets an image view be dragged around the screen by touch and, on release, slides it to the left
 * or right screen edge. The constructor caches the screen width, a 50 dp top limit, a usable
 * height and the status bar height, and onTouchEvent uses them to clamp each move. lastX and lastY
 * carry the previous raw touch point from one event to the next. isDrag is cleared on each down
 * and decides whether the gesture is consumed as a drag or passed on to normal click handling.
 */
package com.welvivik.serverstation.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.lang.reflect.Method;

import app.logging.Logger2;

/**
 * 类描述：悬浮拖拽按钮控件
 */

@SuppressLint("AppCompatCustomView")
public class DragButton extends ImageView {

    /**
     * Raw screen coordinates of the last touch point applied; they are updated only on down and on
     * moves of at least 3 px.
     */
    public int lastX;
    public int lastY;
    public int screenWidth;
    public int screenWidthHalf;
    public int screenHeight;
    public int statusHeight;
    public int virtualHeight;
    public int minY;
    public boolean isDrag;

    public DragButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context has to be an Activity; the cast throws for any other context.
        Activity activity = (Activity) getContext();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenWidthHalf = screenWidth / 2;    // 屏幕宽度的一半
        // 50 dp in pixels, the smallest allowed top edge; at density 2 this is 100.
        minY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getContext().getResources().getDisplayMetrics());

        //屏幕高度减去状态栏高度，再减去顶部留白
        Activity heightActivity = (Activity) getContext();
        int layoutHeight;
        if (heightActivity == null) {
            layoutHeight = 0;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            heightActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int resourceId = heightActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int status_heigh = 0;
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                status_heigh = heightActivity.getResources().getDimensionPixelSize(resourceId);
            }
            layoutHeight = heightPixels - status_heigh;
        }
        // Display height minus status bar minus minY, e.g. 2000 − 60 − 100 = 1840 px.
        screenHeight = layoutHeight - minY;

        //通过反射获取状态栏高度，失败时为-1
        Context resContext = getContext();
        int statusBarHeight;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusBarHeight = resContext.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            // −1 marks a failed lookup and is still subtracted in the move clamp.
            statusBarHeight = -1;
        }
        statusHeight = statusBarHeight;

        //获取虚拟按键的高度
        int navigationBarHeight = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            // Real display height minus the height the default display reports, which is the
            // navigation bar; stays 0 if the reflective call fails.
            navigationBarHeight = metrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        virtualHeight = navigationBarHeight;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops a scrolling parent from intercepting the following moves, so the whole
                // gesture reaches this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                Logger2.error("Tag down---->", "getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf);
                break;

            case MotionEvent.ACTION_MOVE:
                final int dx = rawX - lastX;
                final int dy = rawY - lastY;
                int distance = (int) (Math.sqrt(dx * dx + dy * dy));
                Logger2.error("Tag distance---->", distance + "");
                // Jitter filter: dx = 2 and dy = 2 give sqrt(8), truncated to 2, so the event is
                // ignored and lastX/lastY stay put; small moves add up until they reach 3 px.
                if (distance < 3) {
                    break;
                }
                isDrag = true;

                float newX = getX() + dx;
                float newY = getY() + dy;

                // Keeps the view fully on screen horizontally, with x from 0 to screenWidth −
                // width.
                if (newX < 0) {
                    newX = 0;
                } else if (newX > screenWidth - getWidth()) {
                    newX = screenWidth - getWidth();
                }
                //设置不能出界
                if (newY < minY) {
                    newY = minY;
                }
                // With screenHeight 1840 and statusHeight 60, the top edge stops at 1780; because
                // this check runs last, it wins if this bound falls below minY.
                if (newY > screenHeight - statusHeight) {
                    newY = screenHeight - statusHeight;
                }
                setX(newX);
                setY(newY);

                lastX = rawX;
                lastY = rawY;
                Logger2.error("Tag move---->", "getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf + " "
                        + isDrag + "  statusHeight=" + statusHeight + " virtualHeight" + virtualHeight + " screenHeight" + screenHeight
                        + "  getHeight=" + getHeight() + " y" + newY);

                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                    Logger2.error("Tag ACTION_UP---->", "getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf);
                    // The side is chosen by the finger's raw x, not the view's. At or past half
                    // the screen width, the view slides right by the remaining distance to
                    // screenWidth − width; otherwise x is animated to 0. Both animations run 500
                    // ms with deceleration.
                    if (rawX >= screenWidthHalf) {
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(screenWidth - getWidth() - getX())
                                .start();
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                Logger2.error("Tag up---->", "" + isDrag);
                break;
        }
        // A drag consumes the event; otherwise ImageView handles it, so taps still produce clicks.
        // isDrag stays true after the up until the next down.
        return isDrag || super.onTouchEvent(event);
    }


}
