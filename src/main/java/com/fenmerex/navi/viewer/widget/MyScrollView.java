/*
 * A ScrollView that passes each change of its vertical scroll offset to one optional listener,
 * after the normal scroll handling has run.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	public OnScrollListener listener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Only the new top offset in pixels goes out, and nothing is sent while no listener is
			// set.
			listener.onScroll(t);
		}
	}

	/**
	 * Holds a single listener, so each call replaces the one before.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public interface OnScrollListener {
		void onScroll(int y);
	}
}
