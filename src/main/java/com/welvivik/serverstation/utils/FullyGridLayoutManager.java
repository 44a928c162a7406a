/*
 * Measures a RecyclerView grid from its content instead of the parent's bound. onMeasure measures
 * a child, keeps its margin-inclusive size in childSize, and adds that size once per row
 * (vertical) or once per column (horizontal). The cross-axis size comes from the first iteration
 * only. A dimension whose spec mode is EXACTLY is replaced by the spec size before
 * setMeasuredDimension.
 */
package com.welvivik.serverstation.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {


    /**
     * Width at index 0 and height at index 1 of the last child measured, margins included; the
     * field persists across passes, so an iteration whose measuring throws reuses the previous
     * numbers, which are zero at first.
     */
    public int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int count = getItemCount();
        final int span = getSpanCount();
        int width = 0;
        int height = 0;
        // Each row (or column) adds the size measured from the first child
        for (int i = 0; i < count; i++) {
            // UNSPECIFIED mode puts no bound from this manager on the child, so a wrap_content
            // child measures to its natural size.
            int wSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int hSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int[] sizes = childSize;
            try {
                if (i < state.getItemCount()) {
                    // Position 0 is fetched on every iteration, so every row or column is counted
                    // with that item's size.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                                hSpec, getPaddingTop() + getPaddingBottom(), p.height);
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                                wSpec, getPaddingLeft() + getPaddingRight(), p.width);
                        view.measure(childWidthSpec, childHeightSpec);
                        // Measured size including margins
                        sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Hands the view back to the recycler so the following layout can reuse
                        // it.
                        recycler.recycleView(view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + sizes[0];
                }
                if (i == 0) {
                    height = sizes[1];
                }
            } else {
                // Only the first item of each row adds height: vertical, span 3, 7 items and child
                // height 100 give rows at i = 0, 3 and 6, so height is 300.
                if (i % span == 0) {
                    height = height + sizes[1];
                }
                if (i == 0) {
                    width = sizes[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED keep the summed size, even when it exceeds the spec size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }


}
