/*
 * Describes a keyword POI search in a city around a center point, optionally limited to a nearby
 * range, with page size, filter, search index and type, topicUrl and backcity. The constructor
 * fixes respType to TYPE_KEYWORD and starts searchIndex and searchType at zero; isParamValid
 * checks the inputs before a query.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.poisearch.utils.EnumRespType;

public class ParamKeywordPoiSearch extends AbsParam implements Cloneable {
	/**
		 * filter param
		 */
	private String filter;
	/**
	 * 搜索索引
	 */
	private int searchIndex;
	/**
	 * 搜索类型
	 */
	private int searchType;
	private int pageSize;
	private String topicUrl;
	private String backcity;

	public int getPageSize() {
		return pageSize;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getBackcity() {
		return backcity;
	}

	public void setBackcity(String backcity) {
		this.backcity = backcity;
	}

	public ParamKeywordPoiSearch(String city, String keyword, Point center, boolean isNearby, int range,
			int pageSize) {
		this.respType = EnumRespType.TYPE_KEYWORD;
		setCity(city);
		setKeyword(keyword);
		setCenter(center);
		setNearby(isNearby);
		this.pageSize = pageSize;
		setRange(range);
		this.searchType = 0;
		this.searchIndex = 0;
	}

	/**
	 * Valid only with a nonempty keyword, a non-null center and pageSize above zero; when
	 * isNearby() reports true, range must also be positive, so the default range of -1 would fail.
	 */
	public boolean isParamValid() {
		boolean mandatoryParamsValid = (!TextUtils.isEmpty(getKeyword()) && getCenter() != null && pageSize > 0);
		boolean aroundsearchParamValid = true;
		if (isNearby() && getRange() <= 0) {// Check input params when is around
			aroundsearchParamValid = false;
		}
		return mandatoryParamsValid && aroundsearchParamValid;
	}

	/**
	 * As in the along-route clone, the center Point is copied so the clone can move it on its own;
	 * a null center throws NullPointerException.
	 */
	public Object clone() throws CloneNotSupportedException {
		ParamKeywordPoiSearch clone = (ParamKeywordPoiSearch) super.clone();
		clone.setCenter(new Point(super.getCenter().x, super.getCenter().y));
		return clone;
	}

	/**
	 * Compares only city, keyword, center, nearby flag and pageSize, ignoring range, filter,
	 * searchIndex, searchType, topicUrl and backcity. This object's city, keyword and center must
	 * be non-null.
	 */
	public boolean equals(Object o) {
		if (o instanceof ParamKeywordPoiSearch) {
			ParamKeywordPoiSearch param = (ParamKeywordPoiSearch) o;
			// @formatter:off
			boolean equal = getCity().equals(param.getCity()) &&
					getKeyword().equals(param.getKeyword()) &&
					getCenter().equals(param.getCenter()) &&
					isNearby() == param.isNearby() &&
					pageSize == param.pageSize;
			// @formatter:on
			return equal;
		}

		return false;
	}

	/**
	 * Dereferences both the center and the data preference, so both must be set before calling.
	 */
	public String toString() {
		// @formatter:off
		return "PageSize: " + pageSize +
				" ,city: " + getCity() +
				" ,Center: " + getCenter().toString() +
				" ,isNearby: " + isNearby() +
				" ,range: " + getRange() +
				" ,EnumDataPreference: " + getEnumDataPreference().getMsg();
		// @formatter:on
	}

	// getters and setters
	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public int getSearchIndex() {
		return searchIndex;
	}

	public void setSearchIndex(int searchIndex) {
		this.searchIndex = searchIndex;
	}
}
