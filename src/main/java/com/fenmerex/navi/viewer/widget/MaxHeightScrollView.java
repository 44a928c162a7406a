/*
 * A ScrollView that never measures taller than maxHeight. The value comes from the mhsv_max_height
 * attribute, and all constructors chain to the three-argument one.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 最大高度限制的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_MaxHeightScrollView);
        // The dimension resource is used when the layout does not set the attribute.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.fdnavi_MaxHeightScrollView_mhsv_max_height,
                LayoutUtils.getPxByDimens( R.dimen.fdnavi_space_140));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight. The view can shrink to fit
        // its content but never grows past maxHeight, and the parent's own height limit is
        // ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }

}
