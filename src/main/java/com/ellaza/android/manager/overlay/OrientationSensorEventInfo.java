/*
 * Carries one orientation reading to listeners: the map angle in degrees, from 0 up to but not
 * including 360, and the raw values of the sensor event behind it.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class OrientationSensorEventInfo extends BaseEventInfo {
	private float mapAngle;
	private float[] mValues;
	public float[] getmValues() {
		return mValues;
	}

	/**
	 * 地图角度。
	 */
	public float getMapAngle() {
		return mapAngle;
	}

	void setMapAngle(float mapAngle) {
		this.mapAngle = mapAngle;
	}

	public void setmValues(float[] mValues) {
		this.mValues=mValues;
	}
}
