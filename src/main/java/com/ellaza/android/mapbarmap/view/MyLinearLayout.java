/*
 * A LinearLayout that, when the FRAMEWORK tag is loggable at level 2, logs at the start of each
 * draw, layout and layout request, then passes the call on to the platform unchanged.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The log comes before super, so the trace line appears ahead of any drawing of children.
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			Log.ds(LogTag.FRAMEWORK, " --> onDraw");
		}
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			Log.ds(LogTag.FRAMEWORK, " --> onLayout");
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void requestLayout() {
		// Every layout request is traced, and the check keeps this cheap when logging is off.
		if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
			Log.ds(LogTag.FRAMEWORK, " --> requestLayout");
		}
		super.requestLayout();
	}

}
