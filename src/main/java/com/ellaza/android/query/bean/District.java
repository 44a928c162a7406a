/*
 * Serializable record of an administrative area with level, name, city code and adcode. Its centre
 * is kept as a comma-separated string, which getCenterPoint parses into a PointF.
 */
package com.ellaza.android.query.bean;

import android.graphics.PointF;

import java.io.Serializable;

public class District implements Serializable{
	public int level;

	public String name;

	public String citycode;

	public String adcode;

	public String centerPoint;

	public String getAdcode() {
		return adcode;
	}

	/**
	 * Parses only the first two comma-separated parts, so "116.4,39.9" gives PointF(116.4f,
	 * 39.9f). A null centerPoint throws NullPointerException. A string with no comma throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
	 */
	public PointF getCenterPoint() {
		String[] point = centerPoint.split(",");
		return new PointF(Float.valueOf(point[0]), Float.valueOf(point[1]));
	}

	public String getCitycode() {
		return citycode;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setCenterPoint(String centerPoint) {
		this.centerPoint = centerPoint;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The output leaves out centerPoint, and a null field appears as the text null inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("District{");
		sb.append("level=").append(level);
		sb.append(", ").append("name='");
		sb.append(name).append('\'').append(", ");
		sb.append("cityCode='");
		sb.append(citycode).append('\'').append(", ");
		sb.append("adCode='").append(adcode);
		sb.append('\'');
		sb.append('}');
		return sb.toString();
	}
}
