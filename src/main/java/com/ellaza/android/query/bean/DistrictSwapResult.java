/*
 * Serializable holder for one administrative district that is filled through setters. It keeps the
 * centre and border as raw strings and turns them into PointF and RectF only when they are read,
 * so bad strings fail at read time, not when they are set.
 */
package com.ellaza.android.query.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import java.io.Serializable;

/**
 * 行政区
 *
 */
public class DistrictSwapResult implements Serializable {

	/**
	 * 行政区域名称
	 */
	private String name;
	/**
	 * 行政区域编码
	 */
	private String adcode;
	/**
	 * 行政区域级别
	 */
	private int level;
	/**
	 * 行政区域中心点
	 */
	private String centerPoint;
	/**
	 * 行政区域范围
	 */
	private String border;

	private String parents;

	/**
	 * 获取行政区域名称
	 * @return 行政区域名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置行政区域名称
	 * @param name 行政区域名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取行政区域编码
	 * @return 行政区域编码
	 */
	public String getAdCode() {
		return adcode;
	}

	/**
	 * 设置行政区域编码
	 * @param adCode 行政区域编码
	 */
	public void setAdCode(String adCode) {
		this.adcode = adCode;
	}

	/**
	 * 获取行政区域级别
	 * @return 行政区域级别
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 设置行政区域级别
	 * @param level 行政区域级别
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 获取行政区中心点
	 * @return 行政区中心点
	 */
	public PointF getCenterPoint() {
		// Parses "x,y": the first comma-separated number becomes x and the second becomes y, so
		// "116.4,39.9" gives PointF(116.4, 39.9). A null centerPoint, a missing comma or a
		// non-numeric part throws instead of returning a point.
		PointF point = new PointF();
		String[] locs = centerPoint.split(",");
		float lon = Float.valueOf(locs[0]);
		float lat = Float.valueOf(locs[1]);
		point.set(lon, lat);
		return point;
	}

	/**
	 * 设置行政区中心点
	 * @param centerPoint 行政区中心点
	 */
	public void setCenterPoint(String centerPoint) {
		this.centerPoint = centerPoint;
	}

	/**
	 * 获取行政区域范围边框 <br>
	 * @return 行政区范围边框
	 */
	public RectF getBorder() {
		// The border needs at least four "x,y" corners separated by semicolons. Right is the x of
		// the first corner, bottom the y of the second, left the x of the third and top the y of
		// the fourth. For example, "10,5;10,2;4,2;4,5" gives left 4, top 5, right 10, bottom 2. A
		// null border, or one with no semicolon, returns null.
		if (border != null && border.contains(";")) {
			String[] bds = border.split(";");

			float right = Float.valueOf(bds[0].split(",")[0]);
			float bottom = Float.valueOf(bds[1].split(",")[1]);
			float left = Float.valueOf(bds[2].split(",")[0]);
			float top = Float.valueOf(bds[3].split(",")[1]);

			return new RectF(left, top, right, bottom);
		}
		return null;
	}

	/**
	 * 设置行政区域边框
	 * @param border 行政区域边框
	 */
	public void setBorder(String border) {
		this.border = border;
	}

	public String getParents() {
		return parents;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	@Override
	public String toString() {
		return "DistrictSwapResult{" +
				"name='" + name + '\'' +
				", adcode='" + adcode + '\'' +
				", level=" + level +
				", centerPoint='" + centerPoint + '\'' +
				", border='" + border + '\'' +
				", parents='" + parents + '\'' +
				'}';
	}
}
