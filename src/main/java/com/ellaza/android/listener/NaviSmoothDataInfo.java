/*
 * Wraps one SmoothNaviData sample and converts its heading and map scale for display. The position
 * is passed through unchanged as an NdsPoint.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.util.MapUtils;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.SmoothNaviData;

/**
 * 平滑导航数据信息
 * 
 * 
 */
public class NaviSmoothDataInfo extends BaseEventInfo {

	public SmoothNaviData smoothNaviData;

	/**
	 * 构造
	 */
	public NaviSmoothDataInfo(SmoothNaviData smoothNaviData) {
		this.smoothNaviData = smoothNaviData;
	}

	/**
	 * 获取车辆车头朝向（屏幕朝向），范围0~360
	 * 
	 * @return 车辆车头朝向
	 */
	public float getCarHeading() {
		// Maps carHeading to a screen angle. For example, carHeading 30 gives (90 - 30 + 360) %
		// 360 = 60.
		return (90 - smoothNaviData.carHeading+360)%360;
	}
	
	/**
	 * 获取未经换算的车头朝向
	 * 
	 * @return 车辆车头朝向
	 */
	public float getCarHeadingTemp() {
		return smoothNaviData.carHeading;
	}

	/**
	 * 获取车辆当前行驶信息角度
	 * 
	 * @return 角度
	 */
	public float getCarOri() {
		// Turns in the opposite direction from getCarHeading. For example, carHeading 30 gives (30
		// + 90 + 360) % 360 = 120.
		return (smoothNaviData.carHeading + 90+360)%360;
	}
	
	/**
	 * 获取车辆当前行驶信息坐标
	 * 
	 * @return 坐标
	 */
	public NdsPoint getCarPoint() {
		return smoothNaviData.carPos;
	}

	/**
	 * 获得地图推荐显示比例
	 * 
	 * @return 地图显示比例
	 */
	public int getRecommendMapScale() {
		return Math.round(MapUtils.scale2ZoomLevel(smoothNaviData.mapScale));
	}

}
