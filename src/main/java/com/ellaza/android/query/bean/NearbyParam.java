/*
 * Serializable parameter that holds a centre as a string and a float range. Until they are set,
 * these default to null and 0f.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

public class NearbyParam implements Serializable {

	public String center;

	public float range;

	public String getCenter() {
		return center;
	}

	public float getRange() {
		return range;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public void setRange(float range) {
		this.range = range;
	}

}
