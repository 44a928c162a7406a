/*
 * Groups a province's full and short names with the CityAuthorityBean entries under it, and gives
 * provinces a sort order through index.
 */
package com.ellaza.violation.bean;

import java.util.Arrays;

public class ProvinceAuthorityBean implements Comparable<ProvinceAuthorityBean>{
	private String shortProvince = null;
	private String province = null;
	/**
	 * Sort key used by compareTo; it defaults to 0, so provinces whose index is never set compare
	 * as equal.
	 */
	private int index = 0;
	private CityAuthorityBean[] cityAuthoritys = null;

	/**
	 * @return the shortProvince
	 */
	public String getShortProvince() {
		return shortProvince;
	}

	/**
	 * @param shortProvince the shortProvince to set
	 */
	public void setShortProvince(String shortProvince) {
		this.shortProvince = shortProvince;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the cityAuthoritys
	 */
	public CityAuthorityBean[] getCityAuthoritys() {
		return cityAuthoritys;
	}

	/**
	 * @param cityAuthoritys the cityAuthoritys to set
	 */
	public void setCityAuthoritys(CityAuthorityBean[] cityAuthoritys) {
		this.cityAuthoritys = cityAuthoritys;
	}

	@Override
	public String toString() {
		return "ProvinceAuthorityBean [shortProvince=" + shortProvince
				+ ", province=" + province + ", cityAuthoritys="
				+ Arrays.toString(cityAuthoritys) + "]";
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int compareTo(ProvinceAuthorityBean another) {
		// Sorts in ascending index order: index 2 compared with 5 yields -3, so the first sorts
		// ahead, and equal indices yield 0.
		return this.index - another.getIndex();
	}
	
	
}
