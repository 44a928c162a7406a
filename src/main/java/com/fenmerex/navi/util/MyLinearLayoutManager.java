/*
 * Behaves as the standard linear layout manager, except that an IndexOutOfBoundsException thrown
 * while scrolling horizontally is logged and treated as a scroll of 0 pixels, which leaves the
 * list where it was.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }


    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch ( IndexOutOfBoundsException e ) {
            e.printStackTrace();
            return 0;
        }
    }
}
