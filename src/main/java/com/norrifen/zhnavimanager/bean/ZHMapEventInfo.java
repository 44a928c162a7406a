/*
 * Carries a map event's point, name and long-press type to listeners. Point and name start
 * non-null, as (0,0) and an empty string, and stay so unless a setter stores null.
 */
package com.norrifen.zhnavimanager.bean;

import android.graphics.Point;

public class ZHMapEventInfo {
	private Point point = new Point(0, 0);
	private String name = "";
	private int longPressType;
	public int getLongPressType() {
		return longPressType;
	}
	public String getName() {
		return name;
	}
	public Point getPoint() {
		return point;
	}
	public void setLongPressType(int longPressType) {
		this.longPressType = longPressType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoint(Point point) {
		this.point = point;
	}

}
