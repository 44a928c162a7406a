/*
 * Wraps one map library polyline overlay, built from plain points or NdsPoints plus a closed flag,
 * and forwards colour, width and stroke settings to it. getPolylineOverlay returns the library
 * object for direct use. setPoints replaces the geometry with a start and end NdsPoint.
 */
package com.norrifen.zhnavimanager.map;

import android.graphics.Point;

import com.ellaza.map.PolylineOverlay;
import com.ellaza.mapdal.NdsPoint;

public class ZHPolylineOverlay  {

	/**
	 * Final, so setPoints changes the existing overlay rather than replacing it.
	 */
	private final PolylineOverlay polylineOverlay;

	/**
	 * closed is passed unchanged to the library constructor.
	 */
	public ZHPolylineOverlay(Point[] points,boolean closed){
		this.polylineOverlay = new PolylineOverlay(points, closed);
	}

	public ZHPolylineOverlay(NdsPoint[] points, boolean closed){
		this.polylineOverlay = new PolylineOverlay(points, closed);
	}

	public int getOutlineColor() {
		return this.polylineOverlay.getOutlineColor();
	}
	public PolylineOverlay getPolylineOverlay(){
		return this.polylineOverlay;
	}
	public int getStrokeStyle() {
		return this.polylineOverlay.getStrokeStyle();
	}
	public float getWidth() {
		return this.polylineOverlay.getWidth();
	}
	public void setColor(int color) {
		this.polylineOverlay.setColor(color);
	}
	public void setOutlineColor(int color) {
		this.polylineOverlay.setOutlineColor(color);
	}
	/**
	 * Takes exactly two NdsPoints, so after this call the line runs from start to end.
	 */
	public void setPoints(NdsPoint start, NdsPoint end) {
		this.polylineOverlay.setPoints(start, end);
	}
	public void setStrokeStyle(int style) {
		this.polylineOverlay.setStrokeStyle(style);
	}
	public void setWidth(float width) {
		this.polylineOverlay.setWidth(width);
	}

}
