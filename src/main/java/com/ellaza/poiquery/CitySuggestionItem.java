/*
 * Wraps one suggested city with its full name, short name and administrative code. The constructor
 * sets the inherited type field and builds a fresh center Point from the x and y ints.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.BaseItem;

public class CitySuggestionItem extends BaseItem {

	public String name       = null;
	public String simpleName = null;
	public Point  center     = null;
	public String adminCode  = null;
	
	public CitySuggestionItem(int type, String name, String simpleName, String adminCode, int x, int y) {
		super();
		this.type       = type;
		this.name       = name;
		this.simpleName = simpleName;
		this.center     = new Point(x, y);
		this.adminCode  = adminCode;
	}
	
	public String toString() {
		return "CitySuggestion [name=" + name + ", simpleName=" + simpleName
				+ ", center=" + center + ", adminCode=" + adminCode + "]";
	}
}
