/*
 * Wraps the raw Android MotionEvent of a map touch so it can pass through the BaseEventInfo
 * listener path unchanged.
 */
package com.ellaza.android.listener;

import android.view.MotionEvent;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class MapTouchEventInfo extends BaseEventInfo{
	public MotionEvent motionEvent;
	
	public MotionEvent getMotionEvent() {
		return motionEvent;
	}
	
	public void setMotionEvent(MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}

}
