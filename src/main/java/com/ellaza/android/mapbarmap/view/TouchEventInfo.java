/*
 * Holds the Android MotionEvent for an event typed by TouchEventType, extending BaseEventInfo so
 * touch events can travel through its listeners.
 */
package com.ellaza.android.mapbarmap.view;

import android.view.MotionEvent;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class TouchEventInfo extends BaseEventInfo<TouchEventType> {
	
	public MotionEvent motionEvent = null;

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	public void setMotionEvent(final MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}

}
