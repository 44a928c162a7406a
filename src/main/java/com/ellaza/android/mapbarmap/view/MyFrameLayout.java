/*
 * A FrameLayout that reports touch dispatch, layout requests, finished layouts and re-measures to
 * observers. Each dispatched MotionEvent reaches touch listeners through one reused
 * TouchEventInfo. requestLayout and onLayout send LayoutEvent values to layout listeners that are
 * created on first registration. onMeasure calls a single OnMeasureChangedListener on every
 * measure after the first one whose width and height specs are both non-zero.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;

public class MyFrameLayout extends FrameLayout implements ViewInterface{

	/**
	 * One instance is overwritten on every dispatch, so listeners must copy anything they need
	 * before the call returns.
	 */
	private TouchEventInfo touchEventInfo;
	private WeakGenericListeners<TouchEventInfo> touchListeners;
	private WeakSimpleListeners<LayoutEvent> layoutListeners;
	private int widthMeasureSpec;
	private int heightMeasureSpec;
	private OnMeasureChangedListener listener;
	
	public MyFrameLayout(Context context) {
		super(context);
		touchListeners = new WeakGenericListeners<TouchEventInfo>();
		touchEventInfo = new TouchEventInfo();
    }
    
	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListeners = new WeakGenericListeners<TouchEventInfo>();
		touchEventInfo = new TouchEventInfo();
    }

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchListeners = new WeakGenericListeners<TouchEventInfo>();
		touchEventInfo = new TouchEventInfo();
	}
    
	
    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	boolean retVal; 
    	try {
    		// An IndexOutOfBoundsException from the child dispatch is swallowed: the event counts
    		// as unhandled and touch listeners are not told about it.
    		retVal = super.dispatchTouchEvent(ev);
    	} catch (IndexOutOfBoundsException e) {
    		return false;
    	}
    	
    	// Listeners hear about the event only after the children have handled it.
    	touchEventInfo.setEvent(TouchEventType.DISPATCH);
    	touchEventInfo.setMotionEvent(ev);
    	touchListeners.conveyEvent(touchEventInfo);
    	return retVal;
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.i(LogTag.SYSTEM_ANDROID, " -->> measureWidth = " + getMeasuredWidth());
			Log.i(LogTag.SYSTEM_ANDROID, " -->> measureHeight = " + getMeasuredHeight());
		}
		
		// 首次测量只记录测量规格，之后的测量才通知监听器
		if (this.widthMeasureSpec != 0 && this.heightMeasureSpec != 0) {
			// Once both recorded specs are non-zero they are never updated, so the listener runs
			// on every later measure even when the specs are unchanged. The local copy keeps the
			// null check and the call on the same listener.
			OnMeasureChangedListener listener = this.listener;
			if (listener != null) {
				listener.onMeasureChanged();
			}
		} else {
			// Overwritten on each pass until both values are non-zero; a spec of 0 (UNSPECIFIED
			// with size 0) keeps this branch active.
			this.widthMeasureSpec = widthMeasureSpec;
			this.heightMeasureSpec = heightMeasureSpec;
		}
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.ds(LogTag.SYSTEM_ANDROID, " -->> ");
		}
		// Sent after the framework call has laid out the children.
		conveyEvent(LayoutEvent.ON);
	}

	@Override
    public void requestLayout() {
		super.requestLayout();
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.ds(LogTag.SYSTEM_ANDROID, " -->> ");
		}
		// Sent after the framework call, matching the order used in onLayout.
		conveyEvent(LayoutEvent.REQUEST);
	}
	
	@Override
	public void addLayoutListener(Listener.SimpleListener<LayoutEvent> listener) {
		if (layoutListeners == null) {
			layoutListeners = new WeakSimpleListeners<LayoutEvent>();
		}
		layoutListeners.add(listener);
	}

	private void conveyEvent(LayoutEvent layoutEvent){
		// Null until addLayoutListener runs, and requestLayout can be called before any listener
		// is registered.
		WeakSimpleListeners<LayoutEvent> layoutListeners = this.layoutListeners;
		if (layoutListeners != null) {
			layoutListeners.conveyEvent(layoutEvent);
		}
	}
    
	public void addTouchListener(Listener.GenericListener<TouchEventInfo> listener){
		// Touch listeners are created in every constructor, unlike layout listeners, so no null
		// check is needed here.
		touchListeners.add(listener);
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.ds(LogTag.SYSTEM_ANDROID, " -->> , this = " + this + ", location = " + location + ", dirty = " + dirty );
		}
		return super.invalidateChildInParent(location, dirty);
	}
	
	public interface OnMeasureChangedListener {
		void onMeasureChanged();
	}
	
	public void setOnMeasureChangedListener(MyFrameLayout.OnMeasureChangedListener listener) {
		// Only one listener is kept: a new call replaces it, and null stops notifications.
		this.listener = listener;
	}
}
