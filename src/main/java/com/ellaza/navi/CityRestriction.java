/*
 * Groups a city's admin code and name with its restriction items; there is no constructor, so
 * fields keep their defaults until assigned directly.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class CityRestriction {
	
	public int adminCode;
	public String cityName;
	/**
	 * Starts empty rather than null, so items can be added straight away.
	 */
	public ArrayList<RestrictionItem> restrictionItems = new ArrayList<RestrictionItem>();

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("CityRestriction{");
		sb.append("adminCode=").append(adminCode);
		sb.append(", cityName='").append(cityName).append('\'');
		sb.append(", restrictionItems=").append(restrictionItems);
		sb.append('}');
		return sb.toString();
	}
}
