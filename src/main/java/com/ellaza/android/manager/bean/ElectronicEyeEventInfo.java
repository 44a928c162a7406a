/*
 * Event payload extending BaseEventInfo that carries an array of CameraData and an int road speed
 * limit, both public fields with plain accessors.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.CameraData;

public class ElectronicEyeEventInfo extends BaseEventInfo {
	/**
	 * Null until setCameraDatas or a direct assignment runs, so readers must handle a missing
	 * array.
	 */
	public CameraData[] cameraDatas = null;
	public int roadSpeedLimit;

	public CameraData[] getCameraDatas() {
		return cameraDatas;
	}

	public int getRoadSpeedLimit() {
		return roadSpeedLimit;
	}

	public void setCameraDatas(CameraData[] cameraDatas) {
		this.cameraDatas = cameraDatas;

	}

	public void setRoadSpeedLimit(int roadSpeedLimit) {
		this.roadSpeedLimit = roadSpeedLimit;
	}
	


}
