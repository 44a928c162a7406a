/*
 * Draws grid-like divider lines under a RecyclerView's items, one along the right edge and one
 * along the bottom edge of each child on screen. Lines use the search background color and a
 * stroke width of 2. No extra space is reserved, so the lines fall on the item borders.
 */
package com.ellaza.android.bean.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

/**
 * 类描述：RecyclerView的分割线
 *
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Keeps the default offsets, which add no space around items.
        super.getItemOffsets(outRect, view, parent, state);
    }

    /**
     * Runs before the children are drawn, so the lines sit beneath item content. A new Paint is
     * made on every call. getX and getY include view translation, so the lines follow items while
     * they animate.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //画笔
        Paint mPaint = new Paint();
        //粗细
        mPaint.setStrokeWidth(2);
        //颜色
        mPaint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_search_main_bg_color));
        //获取总子布局的个数(每一个item的布局)
        final int childCount = parent.getChildCount();

        //遍历所有的item布局，在draw函数中，所有的绘制都是通过canvas来完成的
        for (int i = 0; i < childCount; i++) {
            //获取每一个item的布局对象
            View child = parent.getChildAt(i);
            //每一个item布局的起始左X坐标
            final float left = child.getX();

            //每一个item布局的起始顶部y坐标
            final float top = child.getY();

            //每一个item布局的宽度
            final int width = child.getWidth();

            //每一个item布局的高度
            final int height = child.getHeight();

            //绘制布局右边边框线
            canvas.drawLine(left + width, top, left + width, top + height, mPaint);
            //绘制布局底部线
            canvas.drawLine(left, top + height, left + width, top + height, mPaint);
        }

        super.onDraw(canvas, parent, state);
    }
}
