/*
 * An ImageView that measures, lays out and draws exactly as the platform widget does, and
 * afterwards writes a debug trace under the FRAMEWORK tag when that tag is loggable at level 2.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The trace is written after super.onDraw, so each line marks a draw that has already
		// finished.
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			Log.d(LogTag.FRAMEWORK, " -->> MyImageView onDraw");
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			// The Rect exists only to print the four edges in one line, for example left 0, top
			// 10, right 100, bottom 60; it is built inside the check so nothing is allocated when
			// logging is off.
			Rect rect = new Rect();
			rect.left = left;
			rect.top = top;
			rect.right = right;
			rect.bottom = bottom;
			Log.d(LogTag.FRAMEWORK, " -->> MyImageView onLayout rect="+rect);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			Log.d(LogTag.FRAMEWORK, " -->> MyImageView onMeasure");
		}
	}

}
