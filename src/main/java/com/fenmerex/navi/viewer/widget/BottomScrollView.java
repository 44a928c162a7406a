/*
 * Reports each over-scroll that happens away from the top to one optional listener, passing
 * whether the vertical scroll was clamped at its limit.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @des 可以监听ScrollView滑动的实现类
 */
public class BottomScrollView extends ScrollView {

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		// scrollY of 0 is the top, so over-scrolls there are not reported.
		if (scrollY > 0) {
			if (onScrollToBottom != null) {
				onScrollToBottom.onScrollBottomListener(clampedY);
			}

		}

	}

	public interface OnScrollToBottomListener {
		public void onScrollBottomListener(boolean scrollEnd);
	}

	public OnScrollToBottomListener onScrollToBottom;

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		onScrollToBottom = listener;
	}

}
