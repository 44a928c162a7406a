/*
 * Holds a map long-press event: the screen point of the press and whether it is LONG_PRESS_DOWN or
 * LONG_PRESS_UP. The fields are filled through setters after construction.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图长按事件信息
 * 
 */
public class MapLongPressEventInfo extends BaseEventInfo {

	public Point point;

	/**
	 * Stays null until setLongPressType is called, because nothing here gives it a default.
	 */
	public LongPressType longPressType;

	public enum LongPressType {
		LONG_PRESS_UP, LONG_PRESS_DOWN;
	}

	/**
	 * 获取长按事件的屏幕坐标
	 * 
	 * @return 屏幕坐标
	 */
	public Point getPoint() {
		return this.point;
	}

	/**
	 * 获得当前长按事件类型;
	 * 
	 * @return 当前长按事件类型
	 */
	public LongPressType getLongPressType() {
		return this.longPressType;
	}

	public void setLongPressType(LongPressType longPressType) {
		this.longPressType = longPressType;
	}

	public void setPoint(Point point) {
		this.point = point;
	}
}
