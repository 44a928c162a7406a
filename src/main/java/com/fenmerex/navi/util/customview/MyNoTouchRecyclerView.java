/*
 * RecyclerView whose touch interception can be switched off with setIsenableTouch(false).
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyNoTouchRecyclerView extends RecyclerView {

    public boolean isenableTouch=true;

    public MyNoTouchRecyclerView(Context context) {
        super(context);
    }

    public MyNoTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false means the list never claims a gesture from its children, so child views
        // keep receiving touches. onTouchEvent is not overridden, so events that reach it are
        // still handled normally.
        if(isenableTouch){
            return super.onInterceptTouchEvent(e);
        }else{
            return false;
        }
    }

    public void setIsenableTouch(boolean isenableTouch){
        this.isenableTouch = isenableTouch;
    }
}
