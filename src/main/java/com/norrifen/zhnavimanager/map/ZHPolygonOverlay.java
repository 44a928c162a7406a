/*
 * Wraps one map library polygon overlay built from a point array and forwards its border and fill
 * settings to it. getPolygonOverlay returns the library object for code that works with it
 * directly. The nested Style constants are the values meant for setStyle and getStyle.
 */
package com.norrifen.zhnavimanager.map;

import android.graphics.Point;

import com.ellaza.map.PolygonOverlay;

public class ZHPolygonOverlay  {

	/**
	 * Final, so every setter changes the same overlay created in the constructor.
	 */
	private final PolygonOverlay polygonOverlay;

	/**
	 * The array goes to the library constructor as given.
	 */
	public ZHPolygonOverlay(Point[] points){
		this.polygonOverlay = new PolygonOverlay(points);
	}
	public int getBorderColor() {
		return this.polygonOverlay.getBorderColor();
	}
	public int getBorderStyle() {
		return this.polygonOverlay.getBorderStyle();
	}
	public float getBorderWidth() {
		return this.polygonOverlay.getBorderWidth();
	}

	public int getStyle() {
		return this.polygonOverlay.getStyle();
	}
	/**
	 * Whether the point lies inside the polygon is decided by the library overlay.
	 */
	public boolean isIn(Point point) {
		return this.polygonOverlay.isIn(point);
	}
	public void setBorderColor(int color) {
		this.polygonOverlay.setBorderColor(color);
	}
	public void setBorderStyle(int style) {
		this.polygonOverlay.setBorderStyle(style);
	}
	public void setBorderWidth(float width) {
		this.polygonOverlay.setBorderWidth(width);
	}
	public void setColor(int color) {
		this.polygonOverlay.setColor(color);
	}
	public void setStyle(int style) {
		this.polygonOverlay.setStyle(style);
	}

	public PolygonOverlay getPolygonOverlay(){
		return this.polygonOverlay;
	}

	/**
	 * Non-static inner class; its constants are still read as ZHPolygonOverlay.Style.areaOnly and
	 * so on, without an instance.
	 */
	public class Style {
		public static final int areaOnly = 1;
		public static final int borderOnly = 2;
		public static final int both = 3;
	}

}
