/*
 * Wraps one city in a distribution result. type goes to the inherited BaseItem field, the x and y
 * ints become a new center Point, and num holds the count given for that city.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.BaseItem;

public class CityDistributionItem extends BaseItem {

	public String name     = null;
	public String adminCode= null;
	public Point  center   = null;
	public int    num      = 0;

	
	public CityDistributionItem(int type, String name, String adminCode, int x, int y, int num) {
		super();
		this.type      = type;
		this.name      = name;
		this.adminCode = adminCode;
		this.center    = new Point(x, y);
		this.num       = num;
	}
	
	@Override
	public String toString() {
		return "CityDistribution [name=" + name + ", adminCode=" + adminCode
				+ ", center=" + center + ", num=" + num + "]";
	}

}
