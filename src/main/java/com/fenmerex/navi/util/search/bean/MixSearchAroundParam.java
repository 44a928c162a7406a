package com.fenmerex.navi.util.search.bean;

import android.graphics.Point;

/**
 * 周边搜索具体搜索类别参数
 * 可根据搜索类别选择性赋值
 */

public class MixSearchAroundParam {
	public String cityName;
	public Point center;
	public int pageSize = 10;
	public int searchRadius = 20000;
	public int searchType;

	/**
	 * Type 2 maps to a 50000 radius. Types 1 and 3, and any unknown type, map to 20000, the same
	 * value as the field default.
	 */
	private int getSearchRadius(int searchType) {
		switch (searchType) {
			case 1:
				return 20000;
			case 2:
				return 50000;
			case 3:
				return 20000;
		}
		return 20000;
	}

	public Point getCenter() {
		return center;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Returns the search keyword for the current search type.
	 *
	 * @return keyword, or an empty string for an unknown type
	 */

	public String getKeyword() {
		// Type 1, 3 and 2 each map to one keyword. Any other value, including the default 0, gives
		// the empty string.
		if (searchType == 1) {
			return "加油站";
		} else if (searchType == 3) {
			return "货车停车场";
		} else if (searchType == 2) {
			return "偷油点";
		}
		return "";
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getSearchRadius() {
		return searchRadius;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSearchRadius(int searchRadius) {
		this.searchRadius = searchRadius;
	}

	/**
	 * Sets search type. 1.加油站 2.偷油点 3.货车停车场
	 *
	 * @param searchType the search type
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
		// Setting the type overwrites any radius set before. To keep a custom radius, call
		// setSearchRadius after setSearchType.
		this.searchRadius = getSearchRadius(searchType);
	}
}
