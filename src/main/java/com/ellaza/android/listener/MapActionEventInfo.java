/*
 * Carries a map action event: the screen Point where it happened and two flags, clickOnSpace and
 * bClickNow. All three are public fields with plain getters and setters and no checks, so each one
 * keeps whatever a caller last set.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 封装地图事件信息类型
 * 
 * 
 */
public class MapActionEventInfo extends BaseEventInfo {
	public Point point;
	public boolean clickOnSpace;
	public boolean bClickNow;

	public Point getPoint() {
		return point;
	}

	public boolean isClickOnSpace() {
		return clickOnSpace;
	}

	public boolean isbClickNow() {
		return bClickNow;
	}

	public void setClickOnSpace(boolean clickOnSpace) {
		this.clickOnSpace = clickOnSpace;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public void setbClickNow(boolean bClickNow) {
		this.bClickNow = bClickNow;
	}

}
