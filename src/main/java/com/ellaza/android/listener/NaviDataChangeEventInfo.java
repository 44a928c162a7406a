/*
 * Wraps one NaviSessionData snapshot plus a remaining time and exposes its values through getters,
 * some of them converted: speed to km/h, heading to a screen angle, and map scale to a zoom level.
 * Turn-dependent getters check hasTurn first and fall back to 0, an empty string or the distance
 * to the end. Most getters read naviSessionData directly and throw NullPointerException when it is
 * null. Only getCurrentRoadTotalDistance and getTravelledDistance guard against that case and
 * return 0.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.util.MapUtils;
import com.ellaza.navi.NaviSessionData;

import text.util.TextHelper;

/**
 * 导航数据变化事件信息
 * 
 * 
 */
public class NaviDataChangeEventInfo extends BaseEventInfo {
	// Information about the current car
	public NaviSessionData naviSessionData;

	// Remaining time to navigate
	public int remainTime;
	
	/**
	 * Cached heading, where -1 means not yet computed. getCarHeading fills it once, so later
	 * changes to carOri in the same session data are not reflected.
	 */
	public float carHeading = -1;
	
	public float getCarHeading() {
		if (-1 == carHeading) {
			// Converts carOri to a 0 to 360 screen heading. For example, carOri 30 gives (90 - 30
			// + 360) % 360 = 60, and carOri 120 gives 330.
			carHeading = (90 - naviSessionData.carOri + 360) % 360;
		}
		return carHeading;
	}

	/**
	 * 构造
	 */
	public NaviDataChangeEventInfo() {

	}

	/**
	 * 构造
	 * 
	 * @param naviSessionData
	 *            当前路况信息
	 * @param remainTime
	 *            剩余时间
	 */
	public NaviDataChangeEventInfo(NaviSessionData naviSessionData, int remainTime) {
		this.naviSessionData = naviSessionData;
		this.remainTime = remainTime;
	}

	/**
	 * 获取车辆当前行驶信息角度
	 * 
	 * @return 角度
	 */
	public float getCarOri() {
		return naviSessionData.carOri;
	}

	/**
	 * 获取车辆当前行驶信息坐标
	 * 
	 * @return 坐标
	 */
	public Point getCarPoint() {
		return naviSessionData.carPos;
	}

	/**
	 * 获取车辆当前行驶速度
	 * 
	 * @return 当前速度
	 */
	public float getCurrentCarSpeed() {
		// Multiplying by 3.6 gives km/h when speed is in metres per second, e.g. 10 becomes 36.
		return naviSessionData.speed * 3.6f;
	}

	/**
	 * 获取车辆当前行驶路名
	 * 
	 * @return 当前路名
	 */
	public String getCurrentRoadName() {
		return naviSessionData.roadName;
	}

	/**
	 * 获取路线总长度
	 * 
	 * @return 路线总长度，无数据时为0
	 */
	public int getCurrentRoadTotalDistance() {
		if (naviSessionData == null)
			return 0;
		return naviSessionData.routeLength;
	}

	/**
	 * 获取车辆当前所在路段索引
	 * 
	 * @return 路段索引
	 */
	public int getCurrentSegmentIndex() {
		return naviSessionData.currentSegmentIndex;
	}

	/**
	 * 有转弯信息时返回到下一转弯的距离，否则返回0
	 * 
	 * @return distance to the next turn
	 */
	public int getCurrentToNextTurnDistance() {
		if (isHasTurn()) {
			return naviSessionData.distanceToTurn;
		}
		return 0;
	}

	/**
	 * 获取当前转弯图标
	 * 
	 * @return 图标id
	 */
	public int getCurrentTurnIcon() {
		return naviSessionData.turnIcon;
	}

	/**
	 * return the route length minus the travelled distance.
	 */
	public int getDistanceToEnd() {
		// Has no null guard, unlike getTravelledDistance. For example, routeLength 5000 and
		// travelledDistance 1200 give 3800.
		return naviSessionData.routeLength - naviSessionData.travelledDistance;
	}

	public String getNextRoadName() {
		if (isHasTurn()) {
			return naviSessionData.nextRoadName;
		}
		return "";
	}

	public int getNextTurnType() {
		return naviSessionData.signInfo;
	}

	/**
	 * 有转弯信息时返回当前机动段长度，否则返回0
	 * 
	 * @return 当前机动段长度
	 */
	public int getPreviousToNextTurnDistance() {
		if (isHasTurn()) {
			return naviSessionData.curManeuverLength;
		}
		return 0;
	}

	/**
	 * 获得地图推荐显示比例
	 * 
	 * @return 地图显示比例
	 */
	public int getRecommendMapScale() {
		// Converts the suggested scale to a zoom level through MapUtils, then rounds half up to an
		// int, e.g. 14.5 becomes 15.
		return Math.round(MapUtils.scale2ZoomLevel(naviSessionData.suggestedMapScale));
	}

	/**
	 * 获得剩余时间
	 * 
	 * @return 剩余时间
	 */
	public int getRemainTime() {
		return remainTime;
	}

	public int getSegIdx() {
		return naviSessionData.currentSegmentIndex;
	}

	public int getSpeedLimit() {
		return naviSessionData.speedLimit;
	}

	public int getTravelledDistance() {
		if (naviSessionData == null)
			return 0;
		return naviSessionData.travelledDistance;
	}

	/**
	 * 获取转弯图标距离，该值可以直接从SessionData中取得。如果当前无转弯信息，则返回到终点的距离。
	 * 
	 * @return 转弯图标距离
	 */
	public int getTurnIconDistance() {
		if (isHasTurn()) {
			return naviSessionData.turnIconDistance;
		}
		return getDistanceToEnd();
	}

	public int getTurnIconProgress() {
		return naviSessionData.turnIconProgress;
	}

	/**
	 * Always returns an empty string, because nothing is read from the session data.
	 */
	public String getWalkRouteInfo() {
		return "";
	}

	public boolean isDrifting() {
		return naviSessionData.drifting;
	}

	/**
	 * 判断是否是预测GPS
	 * 
	 * @return 预测true 否false
	 */
	public boolean isGPSPredicting() {
		return naviSessionData.gpsPredicting;
	}

	public boolean isHasTurn() {
		return naviSessionData.hasTurn;
	}

	@Override
	public String toString() {
		return TextHelper.startBuilder("NaviDataChangeEventInfo{naviSessionData=")
				.append(naviSessionData)
				.append('}')
				.toString();
	}

}
