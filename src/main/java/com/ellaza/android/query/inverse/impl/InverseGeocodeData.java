/*
 * Holds one reverse-geocoding result as mutable strings and two points, exposed both as public
 * fields and through plain getters and setters, with a readable toString dump.
 */
package com.ellaza.android.query.inverse.impl;

import android.graphics.Point;

/**
 * 逆地理编码结果数据。
 */
public class InverseGeocodeData {

	/**
	 * Fields start null and can be written directly, bypassing the setters, so readers must allow
	 * for null in any of them.
	 */
	public String address;

	public String area;

	public String city;

	public String name;

	/**
	 * android.graphics.Point stores only int x and y, so both points hold whole-number
	 * coordinates.
	 */
	public Point navPoint;

	public Point point;

	public String province;

	public String roadName;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getName() {
		return name;
	}

	public Point getNavPoint() {
		return navPoint;
	}

	public Point getPoint() {
		return point;
	}

	public String getProvince() {
		return province;
	}

	public String getRoadName() {
		return roadName;
	}

	/**
	 * Setters store the given reference unchanged, with no null or empty check.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNavPoint(Point navPoint) {
		this.navPoint = navPoint;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	@Override
	public String toString() {
		// StringBuilder appends a null reference as "null", so an unset city prints as
		// city='null'; points print through Point's own toString.
		return new StringBuilder()
			.append("InverseGeocodeData").append("{")
			    .append("province='").append(province).append('\'').append(", city='")
			    .append(city).append('\'').append(", area='").append(area).append('\'').append(", name='")
			    .append(name).append('\'').append(", address='").append(address).append('\'').append(", roadName='")
			    .append(roadName).append('\'').append(", point=").append(point).append(", navPoint=")
			    .append(navPoint).append('}')
		    .toString();
	}

}
