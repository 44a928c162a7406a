/*
 * Holds one POI id with its bounding area and distance, built only through the private
 * constructor, which turns four edge values into a new Rect.
 */
package com.ellaza.mapdal;

import android.graphics.Rect;

/**
 * 每个id对应的POI地址边界以及在单线列表中的距离 (防腐层结构体)
 * 
 *
 */
public class PoiWmrObj {
	/** 唯一的 POI id */
	public int id;
	/** Poi点周边地址边界描述 */
	public Rect area;
	/** 当前Poi点到规划路径的直线距离，单位：米 */
    public int distance;
	
	private PoiWmrObj(int id,int left, int top, int right, int bottom, int distance) {
		this.id = id;
		this.area = new Rect(left, top, right, bottom);
		this.distance = distance;
	}
	
	public String toString() {
		return "PoiWmrObj [id=" + id + ", area=" + area + ", distance=" + distance + "]";
	}
	
	
}
