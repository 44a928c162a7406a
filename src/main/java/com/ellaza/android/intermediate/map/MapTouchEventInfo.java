package com.ellaza.android.intermediate.map;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图触摸事件，pt 为触摸的屏幕坐标。
 */
public class MapTouchEventInfo extends BaseEventInfo<MapTouchEventType> {
	public Point pt = new Point();
}
