/*
 * Carries a POI event from the map: the POI name, its screen point, a display point and a label
 * type code. The DESELECT, SELECT or CLICK kind is held by BaseEventInfo as a POIEventType. All
 * fields are public and are set one at a time through setters after the empty constructor.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import text.util.TextHelper;

/**
 * 封装地图上POI选中效果事件
 * 
 */
public class POIEventInfo extends BaseEventInfo<POIEventType> {

	/** poi名字 */
	public String name;

	/**
	 * 点的屏幕坐标
	 */
	public Point point;

	/**
	 * POI标注显示点
	 */
	public Point naviPoint;

	/**
	 * 地图POI类型
	 */
	public int poiLabelType;

	public POIEventInfo() {
	}

	/**
	 * 获取POI名字
	 * 
	 * @return POI名字
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取POI标注显示点
	 * 
	 * @return POI标注显示点坐标
	 */
	public Point getNaviPoint() {
		return naviPoint;
	}

	/**
	 * @return 返回地图POI类型
	 */
	public int getPoiLabelType() {
		return poiLabelType;
	}

	/**
	 * 获取点的屏幕坐标
	 * 
	 * @return 屏幕坐标
	 */
	public Point getPoint() {
		return point;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNaviPoint(Point naviPoint) {
		this.naviPoint = naviPoint;
	}

	public void setPoiLabelType(int poiLabelType) {
		this.poiLabelType = poiLabelType;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	@Override
	public String toString() {
		// The output shows only name and point, leaving out naviPoint and poiLabelType.
		StringBuilder builder = TextHelper.startBuilder("POIEventInfo{name='");
		TextHelper.appendStringCharString(builder, name, '\'', ", point=");
		return builder.append(point).append('}').toString();
	}
}
