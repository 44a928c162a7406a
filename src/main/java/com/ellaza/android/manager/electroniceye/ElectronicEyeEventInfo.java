/*
 * Carries one electronic-eye update: the array of camera records and the road speed limit. The
 * array stays null until it is set, and the setter keeps the reference it is given.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.CameraData;

/**
 * 电子眼更新收到的事件信息
 */
public class ElectronicEyeEventInfo extends BaseEventInfo {
	
	/** 电子眼数组信息*/
	public CameraData[] cameraDatas = null;
	
	/** 道路限速*/
	public int roadSpeedLimit;

	public CameraData[] getCameraDatas() {
		return cameraDatas;
	}

	public int getRoadSpeedLimit() {
		return roadSpeedLimit;
	}

	public void setCameraDatas(CameraData[] eyes) {
		this.cameraDatas = eyes;
	}

	public void setRoadSpeedLimit(int roadSpeedLimit) {
		this.roadSpeedLimit = roadSpeedLimit;
	}
}
