/*
 * Serializable entry that pairs a city's name and adcode with an int count, num.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

public class CityDistribution implements Serializable{
	
	public String name;

	public String adcode;

	public int num;
	
	public CityDistribution() {
	}

	/**
	 * The accessors are spelled getAdCode and setAdCode, but the field is adcode. Field-based
	 * mapping such as Gson uses the name adcode.
	 */
	public String getAdCode() {
		return adcode;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public void setAdCode(String adcode) {
		this.adcode = adcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
