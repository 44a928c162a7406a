/*
 * Serializable summary of one province's search results: its name, adcode string, a province-level
 * count, a total count and a CityDistribution list. The accessors only read and assign fields. No
 * total is computed from the cities.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceDistribution implements Serializable {
	public String name;//省名称
	public String adcode;//省adcode
	public int num;//省级搜索的数量
	public int totalCount;
	public List<CityDistribution> cities;
	
	public String getAdcode() {
		return adcode;
	}
	public List<CityDistribution> getCities() {
		return cities;
	}
	public String getName() {
		return name;
	}
	public int getNum() {
		return num;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}
	public void setCities(List<CityDistribution> cities) {
		this.cities = cities;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
	
}
