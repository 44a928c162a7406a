/*
 * A ViewPager that, when its layout height is wrap_content, measures its first child view and
 * fixes its own height to that child's natural height.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * <p>可设置自适应高度的ViewPager。
 */
public class WrapContentHeightViewPager extends ViewPager {

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			int h = 0;
			if (getChildCount() > 0) {
				View firstChildView = getChildAt(0);
				// UNSPECIFIED lets the child report its full natural height, not one capped by the
				// pager's incoming constraint.
				firstChildView.measure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

				h = firstChildView.getMeasuredHeight();
			}
			// With no children h stays 0, so the pager gets zero height; EXACTLY pins it to h.
			heightMeasureSpec =
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
