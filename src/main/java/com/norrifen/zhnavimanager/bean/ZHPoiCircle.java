package com.norrifen.zhnavimanager.bean;

import android.graphics.Point;

/**
 * A circle drawn around a point on the map; the colours are colour strings such as "#3300FF00".
 */
public class ZHPoiCircle {
	private Point point;
	private float radius;
	private String fillColor;
	private String borderColor;

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}
}
