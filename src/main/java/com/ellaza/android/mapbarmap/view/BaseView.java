/*
 * A View that takes its suggested minimum size unless the parent fixes the size exactly, and tells
 * registered listeners about layout requests and finished layouts. requestLayout sends
 * LayoutEvent.REQUEST and onLayout sends LayoutEvent.ON through a listener set that is created on
 * first registration. The remaining overrides only add debug logging around the framework
 * behaviour.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;

/**
 * 基本视图类
 */
public class BaseView extends View implements ViewInterface{
    
	private WeakSimpleListeners<LayoutEvent> layoutListeners;
	
	public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		
	}
	
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseView(Context context) {
		super(context);
	}
	
	/**
	 * Static, so it hides View.getDefaultSize rather than overriding it. Only EXACTLY takes the
	 * spec size; AT_MOST and UNSPECIFIED both keep size. With a suggested minimum of 0 and an
	 * AT_MOST spec of 500, the result is 0, where the framework method gives 500.
	 */
	public static int getDefaultSize(int size, int measureSpec) {
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
		case MeasureSpec.AT_MOST:
			result = size;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	@Override
    public void requestLayout() {
		super.requestLayout();
		// Sent after the framework call, so listeners see a layout that is already marked as
		// requested.
		conveyEvent(LayoutEvent.REQUEST);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> , this = " + this + ", changed = " + changed + ", left = " + left + ", top = " + top + ", right = " + right + ", bottom = " + bottom);
		}
		super.onLayout(changed, left, top, right, bottom);
		// Sent after the framework has finished laying out this view.
		conveyEvent(LayoutEvent.ON);
	}

	@Override
	public void addLayoutListener(Listener.SimpleListener<LayoutEvent> listener) {
		if (layoutListeners == null) {
			layoutListeners = new WeakSimpleListeners<LayoutEvent>();
		}
		layoutListeners.add(listener);
	}

	private void conveyEvent(LayoutEvent layoutEvent){
		// The local copy and null check are needed because no listener set exists until
		// addLayoutListener runs, and requestLayout may be called before that.
		WeakSimpleListeners<LayoutEvent> layoutListeners = this.layoutListeners;
		if (layoutListeners != null) {
			layoutListeners.conveyEvent(layoutEvent);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (Log.isLoggable(LogTag.SMAP, 2)) {
			Log.d(LogTag.SMAP, " onVisibilityChanged-->> ");
		}
		super.onVisibilityChanged(changedView, visibility);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (Log.isLoggable(LogTag.SMAP, 2)) {
			Log.d(LogTag.SMAP, " onE-->> ");
		}
		super.onWindowVisibilityChanged(visibility);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (Log.isLoggable(LogTag.DRAW, 2)) {
			Log.d(LogTag.DRAW, " -->> , this = " + this );
		}
		super.onDraw(canvas);
	}
}
